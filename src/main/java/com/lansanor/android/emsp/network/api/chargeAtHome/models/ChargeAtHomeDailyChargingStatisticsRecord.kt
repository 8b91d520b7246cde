/*
 * Holds one day's charged energy in watt-hours, with both fields nullable and defaulting to null.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeDailyChargingStatisticsRecord(
    @Contextual val date: Date? = null,
    @SerialName("total_energy_wh") val totalEnergyWh: Double? = null,
)
