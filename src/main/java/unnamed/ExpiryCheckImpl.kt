package unnamed

import java.time.Duration

/**
 * [ExpiryCheck] for elapsed timers: a timer counts as expired (run) once its time is above zero.
 */
class ExpiryCheckImpl : ExpiryCheck {
    override fun isExpired(ttl: Duration): Boolean = !ttl.isNegative && !ttl.isZero
}
