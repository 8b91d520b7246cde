/*
 * Groups the data for one charging session: the current session is always present, while
 * accumulated totals, vehicle details, the next slot and solar power may be null.
 */
package unnamed

import java.time.LocalTime
import java.util.Date
import kotlin.time.Duration

data class SessionInfo(
    val sessionInfo: SingleSessionInfo,
    val accumulatedSessionInfo: AccumulatedSessionInfo?,
    val smartVehicleInfo: SmartVehicleInfo?,
    val nextChargingSlot: NextChargingSlot?,
    val solarPower: SolarPower?,
) {
    /**
     * Energy is in watt-hours and charging speed in watts, as the field names state.
     */
    data class SingleSessionInfo(
        val duration: Duration,
        val energyConsumedWattHours: Double,
        val energySpeedWatts: Double,
    )

    data class AccumulatedSessionInfo(
        val duration: Duration,
        val energyConsumedWattHours: Double,
    )

    data class SmartVehicleInfo(
        val departureTime: LocalTime,
        val batteryPercent: Int,
    )

    /**
     * Slot bounds are full Date instants, while a vehicle's departure is a LocalTime with no date.
     */
    data class NextChargingSlot(
        val startTime: Date,
        val endTime: Date,
    )

    data class SolarPower(
        val energySpeedWatts: Double,
    )
}
