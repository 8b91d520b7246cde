/*
 * Formats a second count as a pluralized string in its largest whole unit, dropping the remainder.
 */
package unnamed

import android.content.res.Resources

internal class QuantityTimeFormatter(private val resources: Resources) : DurationFormatter2 {
    override fun formatDuration(seconds: Int): String = run {
        val minutes = seconds / 60
        val hours = minutes / 60

        // 3725 falls in the hours branch with hours = 1, 90 gives 1 minute, and negative input
        // gives an empty string.
        when {
            seconds in 0..59 -> resources.getQuantityString(R.plurals.seconds, seconds, seconds)
            seconds in 60..3599 -> resources.getQuantityString(R.plurals.minutes, minutes, minutes)
            seconds >= 3600 -> resources.getQuantityString(R.plurals.hours, hours, hours)
            else -> ""
        }
    }
}
