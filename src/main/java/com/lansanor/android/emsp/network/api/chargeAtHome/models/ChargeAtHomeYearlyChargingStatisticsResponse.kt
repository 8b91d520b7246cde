/*
 * Carries yearly charging totals decoded from JSON: record count, average duration in minutes,
 * energy in watt-hours and per-month records.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so decoding fails if any key is missing.
 */
@Serializable
data class ChargeAtHomeYearlyChargingStatisticsResponse(
    @SerialName("number_of_records") val numberOfRecords: Int,
    @SerialName("average_duration_minutes") val averageDurationMinutes: Double,
    @SerialName("total_energy_wh") val totalEnergyWh: Double,
    val months: List<ChargeAtHomeMonthlyChargingStatisticsRecord>,
)
