/*
 * Holds the request bodies for changing charging-station features as a sealed hierarchy, where
 * each leaf carries the fields of one kind of change. kotlinx.serialization encodes the private
 * constructor properties, so each Kotlin parameter name becomes the JSON key unless @SerialName
 * renames it.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

import com.lansanor.android.emsp.network.api.chargeAtHome.models.EnergySavingModeDto
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class FeaturePatch {

    sealed class SurplusCharging : FeaturePatch() {
        @Serializable
        data class Mode(
            private val mode: StationFeatures.PvSurplus.Mode,
        ) : SurplusCharging()
    }

    sealed class GridPriceOptimizedCharging : FeaturePatch() {

        @Serializable
        data class Enabled(
            private val enable: Boolean,
        ) : GridPriceOptimizedCharging()

        @Serializable
        data class SavingsMode(
            @SerialName("cost_savings_mode")
            private val savingsMode: EnergySavingModeDto?,
        ) : GridPriceOptimizedCharging()
    }

    @Serializable
    sealed class FeedInPrice : FeaturePatch() {
        /**
         * Carries no fields, unlike Enabled below.
         */
        data object Disabled : FeedInPrice()

        @Serializable
        data class Enabled(
            private val amount: Int,
            private val currency: String,
            private val precision: Int,
        ) : FeedInPrice()
    }
}
