/*
 * Wraps the list of PVForecast slots, read from the key charging_schedule into the property
 * schedule.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PVForecastResponse(
    @SerialName(value = "charging_schedule") val schedule: List<PVForecast>
)
