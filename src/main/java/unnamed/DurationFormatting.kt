package unnamed

import android.content.Context

/**
 * Formats [this] duration in seconds as hours and minutes, rounded up to the next full minute.
 */
fun Long.formatDuration(context: Context): String = formatDurationParts(this, context)

private fun formatDurationParts(seconds: Long, context: Context): String {
    val secondsPerMinute = 60L
    // For example, 3725 seconds is 62 whole minutes with 5 left over. That rounds up to 63, giving
    // 1 hour and 3 minutes.
    var totalMins: Long = seconds / secondsPerMinute
    /* Round up to the next minute if seconds != 0 mod 60. */
    totalMins = if ((seconds % secondsPerMinute) > 0) totalMins + 1 else totalMins
    val hours = (totalMins / secondsPerMinute).toInt()
    val mins = (totalMins - hours * 60).toInt()
    val hoursString = if (hours > 0) {
        context.resources.getQuantityString(R.plurals.hours, hours, hours)
    } else {
        ""
    }
    val minsString = if (mins > 0) {
        context.resources.getQuantityString(R.plurals.minutes, mins, mins)
    } else {
        ""
    }
    // Zero or negative input returns an empty string, since hours and mins both stay at or below
    // zero.
    return "$hoursString$minsString".trim()
}
