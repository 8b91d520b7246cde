/*
 * Holds charging totals read from snake_case JSON fields, and exposes the energy only in
 * kilowatt-hours.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TotalChargedResponse(
    @SerialName("total_count") private val totalCount: Int,
    @SerialName("total_energy_wh") private val totalEnergyWh: Double,
) {
    /**
     * Divides the watt-hours by 1000, so 2500.0 Wh gives 2.5 kWh.
     */
    val totalEnergyKwh get(): Double = totalEnergyWh / 1000
}
