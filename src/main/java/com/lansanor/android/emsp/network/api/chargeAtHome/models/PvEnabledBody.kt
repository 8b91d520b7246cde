package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param enabled true for on, false for off
 */
@Serializable
data class PvEnabledBody(
    @SerialName(value = "pv_forecast_charging")
    val enabled: Boolean,
)
