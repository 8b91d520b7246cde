/*
 * Contract reporting whether an item is expired for a given time-to-live Duration.
 */
package unnamed

import java.time.Duration

interface ExpiryCheck {
    fun isExpired(ttl: Duration): Boolean
}
