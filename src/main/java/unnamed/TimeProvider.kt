package unnamed

import java.time.Instant
import java.time.ZoneId

/**
 * create() supplies a SystemClock; other implementations can fix now() and zone().
 */
interface TimeProvider {
  fun now(): Instant
  val zone: ZoneId

  companion object {
    fun create(): TimeProvider = SystemClock()
  }
}
