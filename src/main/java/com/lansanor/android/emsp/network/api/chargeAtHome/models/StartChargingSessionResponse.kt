/*
 * Decodes the server's reply to a start-charging request into typed session and station ids plus
 * optional station metadata.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing station_name decodes as null and a missing authentication_method as private_mode;
 * authorization_mode has no default, so it must be present.
 */
@Serializable
data class StartChargingSessionResponse(
    @SerialName("id")
    val sessionId: ChargeAtHomeSessionId,
    @SerialName("station_id")
    val stationId: ChargerId,
    @SerialName("station_name")
    val stationName: String? = null,
    @SerialName("authentication_method")
    val authenticationMethod: String = "private_mode",
    @SerialName("authorization_mode")
    private val authorizationMode: AuthorizationMode
)
