package unnamed

import java.util.Date

sealed class SessionResult {

    data class SuccessResult(
        val date: Date,
        val energyTotalInKwh: Float,
        val maxSupportedChargingPowerInKw: Float,
        val maxEnergyPrice: PriceEntity?,
        val intervals: List<TimelineInterval>
    ) : SessionResult() {
        typealias Interval = TimelineInterval

        /**
         * reason and kW are vars inside data classes, so changing them changes equals and hashCode
         * for copies held in hash sets.
         */
        data class TimelineInterval(
            val start: Date,
            val end: Date,
            var reason: IntervalSource,
            val chargingPower: ChargingPower,
            val energyPrice: PriceEntity?
        ) {

            data class ChargingPower(
                var kW: Float,
                val type: IntervalKind
            ) {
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
