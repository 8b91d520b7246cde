/*
 * Deserializes one page of home charging stations. None of its fields has a default, so every JSON
 * key, including total_count, must be present.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetHomeStationsResponse(
    @SerialName("total_count") val totalCount: Int,
    val offset: Int,
    val limit: Int,
    val stations: List<HomeChargingStation>
)
