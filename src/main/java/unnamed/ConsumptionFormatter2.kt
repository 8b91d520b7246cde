package unnamed

import java.util.Date

interface ConsumptionFormatter2 {
    /**
     * consumptionWh is in watt-hours; null input gives null.
     */
    fun formatConsumption(
        consumptionWh: Double?,
        truncateMantissaIfItIs0: Boolean
    ): String?
    fun formatDuration(durationMinutes: Long?): String
    fun formatDate(date: Date?, pattern: String): String
}
