/*
 * Holds one value that get() drops after lifespanSeconds since the last put(), timed by the
 * TimeProvider.
 */
package unnamed

import java.time.Instant

class ExpiringValue<T>(
    private val timeProvider: TimeProvider,
    private val lifespanSeconds: Long = 5,
) {

    private var value: T? = null
    /**
     * Instant.MAX is never before any cutoff, so get() just returns null until the first put().
     */
    private var storedAt = Instant.MAX

    fun get(): T? {
        // With lifespan 5 and a put at t=0, get() at t=6 clears the value, while t=5 keeps it.
        if (storedAt.isBefore(timeProvider.now().minusSeconds(lifespanSeconds))) {
            value = null
        }

        return value
    }

    fun put(value: T) {
        this.value = value
        storedAt = timeProvider.now()
    }
}
