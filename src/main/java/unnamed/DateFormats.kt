package unnamed

import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date

/**
 * Date texts for display, in the device's locale and time zone. [Date] values are read as the
 * calendar day they fall on in the device's zone.
 */
object DateFormats {
    /** A date in the medium style, e.g. "17 Dec 2026". */
    fun format(date: Date): String = format(parseDate(date), FormatStyle.MEDIUM)

    fun format(date: LocalDate, style: FormatStyle): String =
        date.format(DateTimeFormatter.ofLocalizedDate(style))

    fun formatLocalDate(date: LocalDate, style: FormatStyle): String = format(date, style)

    fun formatDate(date: Date): String = format(date)

    /** The calendar day [date] falls on in the device's time zone. */
    fun parseDate(date: Date): LocalDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    /** Whole seconds from [from] to [to]; negative when [from] is later. */
    fun secondsBetween(to: Date, from: Date): Long = (to.time - from.time) / 1000L
}
