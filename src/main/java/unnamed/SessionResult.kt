package unnamed

import java.util.Date

sealed class SessionResult {

    data class SuccessResult(
        val date: Date,
        val totalEnergyInKwh: Float,
        val maxChargingPowerInKw: Float,
        val maxPrice: EnergyPrice,
        val intervals: List<TimelineInterval>
    ) : SessionResult() {
        typealias Interval = TimelineInterval

        /**
         * reason and kw are vars inside data classes, so changing them changes equals and hashCode
         * for copies held in hash sets.
         */
        data class TimelineInterval(
            val start: Date,
            val end: Date,
            var reason: IntervalSource,
            val chargingPower: ChargingPower,
            val price: EnergyPrice
        ) {

            data class ChargingPower(
                var kw: Float,
                val type: IntervalKind
            ) {
                /** The power in kW, as the chart readers name it (AlphaUtilsKt, ChartDataProvider). */
                val value: Float get() = kw

                enum class IntervalKind { Measurement, Plan }
            }

            enum class IntervalSource { Unknown, Solar, Boost, Night, Idle, GridPrice }

        }
    }

    /**
     * Error carries no detail.
     */
    data object ErrorResult : SessionResult()
}

typealias TimelineInterval = SessionResult.SuccessResult.TimelineInterval
typealias IntervalSource = SessionResult.SuccessResult.TimelineInterval.IntervalSource
typealias IntervalKind = SessionResult.SuccessResult.TimelineInterval.ChargingPower.IntervalKind
