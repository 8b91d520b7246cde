/*
 * Single-method interface that turns a Duration and a format string into text.
 */
package unnamed

import java.time.Duration

fun interface DurationFormatter {
    fun format(duration: Duration, format: String): String
}
