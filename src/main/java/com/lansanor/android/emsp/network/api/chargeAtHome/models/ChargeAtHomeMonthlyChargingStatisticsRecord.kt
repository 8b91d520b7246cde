/*
 * Serializable record pairing a month with total energy in watt-hours; both default to null, so
 * missing keys still decode.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeMonthlyChargingStatisticsRecord(
    @Contextual
    val month: String? = null,
    @SerialName("total_energy_wh")
    val totalEnergyWh: Double? = null
)
