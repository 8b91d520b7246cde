package unnamed

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The last moment of this day (23:59:59.999999999), the inclusive end of a day range.
 */
fun LocalDate.atEndOfDay(): LocalDateTime = atTime(LocalTime.MAX)

/**
 * The day as the charge-at-home backend writes dates in paths and queries: `yyyy-MM-dd`.
 */
fun LocalDate.toDBNFormat(): String = format(DateTimeFormatter.ISO_LOCAL_DATE)
