package unnamed

import java.time.Instant
import java.time.ZoneId

/**
 * Provides time based on the system clock.
 */
internal class SystemClock : TimeProvider {
    override fun now(): Instant = Instant.now()

    /**
     * Reads the default zone on every call, so a changed system zone takes effect immediately.
     */
    override val zone: ZoneId get() = ZoneId.systemDefault()
}
