package unnamed

import java.time.LocalDate
import java.util.Date

/**
 * The calendar day of this instant in the device's time zone.
 */
fun Date.toLocalDate(): LocalDate = DateFormats.parseDate(this)

/**
 * The day of this instant in the device's time zone, in the locale's medium date format.
 */
fun Date.formatted(): String = DateFormats.format(this)
