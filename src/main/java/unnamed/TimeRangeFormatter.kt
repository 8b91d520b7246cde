/*
 * Formats a start-to-end date range as text. create builds a ForecastSlotFormatter from a clock, a
 * locale source and a tomorrow-string source.
 */
package unnamed

import java.util.Date

interface TimeRangeFormatter {
    fun formatRange(start: Date, end: Date): String

    companion object {
        fun create(
            timeProvider: ZonedClock,
            localeProvider: LocaleProvider,
            tomorrowStringWrapper: TomorrowStringProvider
        ): TimeRangeFormatter = ForecastSlotFormatter(timeProvider, localeProvider, tomorrowStringWrapper)
    }
}
