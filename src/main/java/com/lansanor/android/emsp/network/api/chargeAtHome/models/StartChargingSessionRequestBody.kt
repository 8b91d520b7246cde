/*
 * JSON body for starting a charging session, carrying the station id under the key station_id.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartChargingSessionRequestBody(
    @SerialName("station_id")
    val stationId: String
)
