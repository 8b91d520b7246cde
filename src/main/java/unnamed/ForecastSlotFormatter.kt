package unnamed

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import java.util.Date

class ForecastSlotFormatter(
        private val timeProvider: ZonedClock,
        private val localeProvider: LocaleProvider,
        private val tomorrowStringWrapper: TomorrowStringProvider) : TimeRangeFormatter {

    /**
     * Formats a slot as localized short "start - end" times in the clock's zone, prefixed with the
     * tomorrow text when the start falls on the next calendar day.
     */
    override fun formatRange(start: Date, end: Date): String {
        // Get current time and zone
        val timeZone = timeProvider.zone
        val currentTime = timeProvider.now().atZone(timeZone)
        val startTime = start.toInstant().atZone(timeZone)
        val endTime = end.toInstant().atZone(timeZone)

        // Sanity check, the start time should be in the future
        if (!currentTime.isBefore(startTime)) {
            // Only logged; the slot is still formatted and returned.
            Logger.e(this, "PV forecast slot is not in the future and will not be formatted correctly.", null)
        }

        // Get the number of days which represent the difference between the two days (DD.MM.YYYY)
        val currentZonedDay = currentTime.truncatedTo(ChronoUnit.DAYS)
        val startZonedDay = startTime.truncatedTo(ChronoUnit.DAYS)
        // Counts calendar days, not 24-hour spans: now at 23:30 and a start at 00:30 the next day
        // gives 1.
        val dayDifferent = ChronoUnit.DAYS.between(currentZonedDay, startZonedDay)

        // Get formatted date strings for the start and end time
        val formatted = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .withLocale(localeProvider.locale)
        val zonedStartTime = startTime.format(formatted)
        val zonedEndTime = endTime.format(formatted)

        // Format the different days cases
        return when (dayDifferent) {
            // Same-day slots get no prefix.
            0L -> "$zonedStartTime - $zonedEndTime"
            1L -> "${tomorrowStringWrapper.text()} $zonedStartTime - $zonedEndTime"
            else -> {
                // The start time should be today or tomorrow
                Logger.e(
                    this,
                    "PV forecast slot is not within the next 24h. This will not be formatted correctly.",
                    null
                )
                "$zonedStartTime - $zonedEndTime"
            }
        }
    }
}
