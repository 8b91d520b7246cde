/*
 * Describes, as kotlinx.serialization data classes, the charging features a home station reports:
 * PV forecast, PV surplus, grid-price-optimised charging and feed-in price. Each top-level
 * property is nullable with a null default, so JSON that lacks any feature key still decodes,
 * leaving that feature null.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StationFeatures(
    @SerialName("pv_forecast_charging")
    val pvForecast: PvForecast? = null,

    @SerialName("pv_surplus_charging")
    val pvSurplus: PvSurplus? = null,

    @SerialName("grid_price_optimized_charging")
    val priceOptimised: PriceOptimized? = null,

    @SerialName("feed_in_price")
    val feedInPrice: FeedInPriceFeatureDto? = null
) {
    /**
     * Only is_enabled is required; pv_threshold may be absent and then becomes null.
     */
    @Serializable
    data class PvForecast(
        @SerialName("is_enabled")
        val isEnabled: Boolean,

        @SerialName("pv_threshold")
        val threshold: Int? = null
    )

    /**
     * Neither property has a default, so JSON missing mode or modbus_state fails to decode.
     */
    @Serializable
    data class PvSurplus(
        @SerialName("mode")
        val mode: Mode,

        @SerialName("modbus_state")
        val modbus: Modbus
    ) {
        /**
         * Decoding accepts only the listed strings; with default Json settings any other value
         * throws.
         */
        @Serializable
        enum class Mode {
            @SerialName("disabled")
            Disabled,
            @SerialName("solar_and_grid")
            SolarAndGrid,
            @SerialName("solar_only")
            SolarOnly,
            @SerialName("not_supported")
            NotSupported,

            @SerialName("unknown")
            Unknown
        }

        @Serializable
        enum class Modbus {
            @SerialName("not_configured")
            NotConfigured,
            @SerialName("not_supported")
            NotSupported,
            @SerialName("no_connection")
            NoConnection,
            @SerialName("ready")
            Ready,
            @SerialName("unknown")
            Unknown
        }
    }

    @Serializable
    data class PriceOptimized(
        @SerialName("is_enabled")
        val isEnabled: Boolean,

        @SerialName("cost_savings_mode")
        val savingsMode: EnergySavingModeDto? = null
    )

    @Serializable
    data class FeedInPriceFeatureDto(
        val amount: Int,
        val currency: String,
        val precision: Int
    )
}
