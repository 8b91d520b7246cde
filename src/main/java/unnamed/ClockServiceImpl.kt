package unnamed

import java.time.Clock
import java.time.Duration
import java.time.LocalDateTime

/**
 * [ElapsedDurationUtil] on a [Clock]: "now" is read from [clock], in the clock's zone.
 */
class ClockServiceImpl(private val clock: Clock) : ElapsedDurationUtil {

    override fun elapsedSince(time: LocalDateTime): Long =
        Duration.between(time, LocalDateTime.now(clock)).seconds
}
