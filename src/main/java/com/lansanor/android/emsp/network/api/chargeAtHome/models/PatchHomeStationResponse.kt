/*
 * Serializable response with a required id and an optional connection_state that defaults to null
 * when the key is absent.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PatchHomeStationResponse(
    @SerialName("connection_state") val connectionState: String? = null,
    val id: String,
)
