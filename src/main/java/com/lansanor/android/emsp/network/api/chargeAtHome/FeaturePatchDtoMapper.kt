/*
 * Maps each FeaturePatch case to its serializable wrapper, which nests the patch under that
 * feature's JSON key.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

internal fun FeaturePatch.toPatchDto(): Any =
    when (this) {
        is FeaturePatch.GridPriceOptimizedCharging.SavingsMode ->
            GridPriceOptimizedChargingSavingsPatchDto(this)
        is FeaturePatch.GridPriceOptimizedCharging.Enabled ->
            GridPriceOptimizedChargingEnabledPatchDto(this)
        is FeaturePatch.SurplusCharging.Mode ->
            SurplusChargingPatchDto(this)
        is FeaturePatch.FeedInPrice.Enabled ->
            FeedInPricePatchDto(this)
        // Disabled holds no data, so its wrapper gets a null body instead.
        FeaturePatch.FeedInPrice.Disabled ->
            FeedInPricePatchDto(body = null)
    }
