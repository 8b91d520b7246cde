package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * [seconds] as a [Duration]; null for a negative count, which gives no time.
 */
fun createDuration(seconds: Long): Duration? = if (seconds < 0) null else seconds.seconds
