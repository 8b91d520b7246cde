/*
 * Wraps a savings-mode patch under grid_price_optimized_charging, the key it shares with the
 * enabled-state wrapper.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GridPriceOptimizedChargingSavingsPatchDto(
    @SerialName("grid_price_optimized_charging")
    val body: FeaturePatch.GridPriceOptimizedCharging.SavingsMode,
)
