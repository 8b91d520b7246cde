package unnamed

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * create() supplies a SystemClock; other implementations can fix now() and zone.
 * ZonedClock is another name of this type.
 */
interface TimeProvider {
  fun now(): Instant
  val zone: ZoneId

  fun zonedTimeNow(): ZonedDateTime = now().atZone(zone)

  companion object {
    fun create(): TimeProvider = SystemClock()
  }
}

typealias ZonedClock = TimeProvider
