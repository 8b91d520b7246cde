/*
 * Serializable response holding a message, a code and a ChargerId.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClaimHomeStationResponse(
    val message: String,
    val code: String,
    @SerialName("station_id") val chargerId: ChargerId,
)
