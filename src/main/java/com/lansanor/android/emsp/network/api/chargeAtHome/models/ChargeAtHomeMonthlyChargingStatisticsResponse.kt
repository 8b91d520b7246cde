/*
 * Holds a record count, average duration in minutes, total watt-hours and daily records; no field
 * has a default, so decoding fails if any key is missing.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeMonthlyChargingStatisticsResponse(
    @SerialName("number_of_records")
    val numberOfRecords: Int,
    @SerialName("average_duration_minutes")
    val averageDurationMinutes: Double,
    @SerialName("total_energy_wh")
    val totalEnergyWh: Double,
    val days: List<ChargeAtHomeDailyChargingStatisticsRecord>
)
