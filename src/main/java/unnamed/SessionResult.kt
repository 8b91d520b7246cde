package unnamed

import java.util.Date

sealed class SessionResult {

    data class Success(
        val date: Date,
        val energyTotalInKwh: Float,
        val maxSupportedChargingPowerInKw: Float,
        val maxEnergyPrice: PriceEntity?,
        val intervals: List<Interval>
    ) : SessionResult() {

        /**
         * reason and kW are vars inside data classes, so changing them changes equals and hashCode
         * for copies held in hash sets.
         */
        data class Interval(
            val start: Date,
            val end: Date,
            var reason: IntervalReason,
            val chargingPower: ChargingPower,
            val energyPrice: PriceEntity?
        ) {

            data class ChargingPower(
                var kW: Float,
                val type: PowerType
            ) {
                enum class PowerType { Measurement, Plan }
            }

            enum class IntervalReason { Unknown, Solar, Boost, Night, Idle, GridPrice }

        }
    }

    /**
     * Error carries no detail.
     */
    data object Error : SessionResult()
}
