/*
 * Models a charging schedule that is read with kotlinx.serialization. It holds a date, the total
 * energy, an optional power cap and an optional price cap, and time intervals that each carry a
 * reason, a measured or planned power and an optional price. The Date fields are contextual, so
 * the Json instance that decodes them needs a Date serializer registered in its serializers
 * module.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A field with a default may be missing from the payload and then takes its default, but date,
 * energy total and intervals must be present.
 */
@Serializable
data class ChargingScheduleResponse(
    @Contextual val date: Date,
    @SerialName("energy_total_in_kwh") val energyTotalInKwh: Float,
    @SerialName("maximum_supported_charging_power_in_kw") val maxSupportedChargingPowerInKw: Float = 0f,
    @SerialName("maximum_energy_price") val maxEnergyPrice: Price? = null,
    val intervals: List<Interval>,
) {
    @Serializable
    data class Interval(
        @Contextual val start: Date,
        @Contextual val end: Date,
        val reason: Reason = Reason.Unknown,
        @SerialName("charging_power") val chargingPower: ChargingPower = ChargingPower(0f, ChargingPower.Type.Measurement),
        @SerialName("energy_price") val energyPrice: Price? = null,
    ) {
        @Serializable
        enum class Reason {
            /**
             * Unknown is used only when the reason key is missing, and a reason string not listed
             * here fails to decode unless the decoder coerces input values.
             */
            @SerialName("unknown") Unknown,
            @SerialName("solar") Solar,
            @SerialName("boost") Boost,
            @SerialName("night") Night,
            @SerialName("idle") Idle,
            @SerialName("min_soc") MinSoc,
            @SerialName("grid_price") GridPrice,
        }

        @Serializable
        data class ChargingPower(
            val kW: Float,
            val type: Type,
        ) {
            @Serializable
            enum class Type {
                @SerialName("measurement")
                Measurement,

                @SerialName("plan")
                Plan,
            }
        }
    }
    @Serializable
    enum class StatisticType {
        @SerialName("no_smart_charging")
        NoSmartCharging,

        @SerialName("solar_forecast_charging")
        SolarForecastCharging,

        @SerialName("mixed_smart_charging")
        MixedSmartCharging,

        @SerialName("price_optimized_charging")
        PriceOptimizedCharging,
    }

    @Serializable
    enum class PvEnergyType {
        @SerialName("forecast") Forecast,
        @SerialName("measurement") Measurement,
        @SerialName("mixed") Mixed,
    }
}
