/*
 * Reports whether any interval has a non-zero charging power; an empty list gives false.
 */
package unnamed

fun List<SessionResult.SuccessResult.Interval>.hasNonZeroAlpha() =
    containsNonZeroAlpha(this@hasNonZeroAlpha)

private fun containsNonZeroAlpha(intervals: List<SessionResult.SuccessResult.Interval>): Boolean =
    if (intervals.isNotEmpty()) {
        intervals.any { it.chargingPower.value != 0.0f }
    } else {
        false
    }
