/*
 * Holds the instant at which the next session is due to start.
 */
package unnamed

import java.time.Instant

data class StandbyInfo(
    val nextSessionStartsAt: Instant
)
