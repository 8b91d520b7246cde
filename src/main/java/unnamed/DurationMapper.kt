/*
 * Passes timeUntilCharged to createDuration and returns its nullable Duration unchanged.
 */
package unnamed

import kotlin.time.Duration

fun toDuration(timeUntilCharged: Long): Duration? {
    return createDuration(timeUntilCharged)
}
