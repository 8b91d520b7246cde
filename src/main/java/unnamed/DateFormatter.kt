package unnamed

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date

/**
 * Formats the dates of charge-and-pay records (invoices, vouchers, charging history) in the
 * device's locale. A record's own time zone id is used when given and valid, otherwise the
 * device's zone.
 */
class DateFormatter {
    private val dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    private val dateTimeFormat = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)

    /** The date only, e.g. "17 Dec 2026". */
    fun formatDate(date: Date, timeZone: String? = null): String =
        date.toInstant().atZone(zoneOf(timeZone)).format(dateFormat)

    /** Date and time, e.g. "17 Dec 2026, 14:05". */
    fun formatDateTime(date: Date, timeZone: String? = null): String =
        date.toInstant().atZone(zoneOf(timeZone)).format(dateTimeFormat)

    fun format(date: Date): String = formatDate(date)

    private fun zoneOf(timeZone: String?): ZoneId =
        timeZone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()
}
