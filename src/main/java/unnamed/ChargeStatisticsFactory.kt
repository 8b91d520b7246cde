/*
 * Contract for turning charge figures (a period, power in watts, energy in watt-hours, a duration)
 * into UiText.
 */
package unnamed

import java.util.Date

interface ChargeStatisticsFactory {
    fun createForPeriod(start: Date, end: Date): UiText

    fun createForPower(energySpeedWatts: Double): UiText

    fun createForEnergy(energyConsumedWattHours: Double): UiText

    fun createForDuration(duration: Long): UiText
}
