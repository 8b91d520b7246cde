/*
 * Computes whole-day gaps between dates and the epoch millisecond at which a date begins in a
 * TimeProvider's zone; the internal functions forward to private java.time helpers.
 */
package unnamed

import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit

// Shared helpers for formatting [LocalDate] values and calculating date offsets.

internal val longDateFormatter : DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

internal fun daysBetween(from: LocalDate, target: LocalDate): Int {
    return countDays(from,  target)
}

internal fun startOfDayEpochMillis(date: LocalDate, timeProvider: TimeProvider): Long {
    return computeStartOfDayMillis(date, timeProvider)
}

private fun countDays(from : LocalDate, target: LocalDate): Int {
    // Counts whole days, negative when target is earlier: the 10th to the 7th gives -3.
    return from.until(target, ChronoUnit.DAYS).toInt()
}

private fun computeStartOfDayMillis(date: LocalDate, timeProvider: TimeProvider): Long {
    // Start of day is the zone's first valid time, not always midnight.
    val start : ZonedDateTime = date.atStartOfDay(timeProvider.zone)
    return toEpochMillis(start)
}

private fun toEpochMillis(value: ZonedDateTime): Long {
    return value.toInstant().toEpochMilli()
}
