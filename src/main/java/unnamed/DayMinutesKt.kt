/*
 * Converts an offset time's clock fields to fractional minutes since midnight; for example,
 * 01:30:30 gives 60 + 30 + 0.5 = 90.5.
 */
package unnamed

import java.time.OffsetDateTime
import kotlin.math.pow

internal fun OffsetDateTime.toMinutes(): Float = minutesOfDay()

private fun OffsetDateTime.minutesOfDay(): Float {
    val nanosDivisor = 10.0.pow(9.0).toFloat()
    return (hour.toFloat() * 60f) + minute.toFloat() + (second.toFloat() / 60f) +
        ((nano.toFloat() / nanosDivisor) / 60f)
}
