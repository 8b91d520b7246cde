/*
 * Wraps an enabled-state patch under the grid_price_optimized_charging key, the same key the
 * savings-mode wrapper uses.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GridPriceOptimizedChargingEnabledPatchDto(
    @SerialName("grid_price_optimized_charging")
    val body: FeaturePatch.GridPriceOptimizedCharging.Enabled,
)
