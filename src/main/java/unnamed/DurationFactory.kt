package unnamed

import kotlin.time.Duration.Companion.seconds

/**
 * A span of time, as [toDuration] returns it.
 */
typealias Duration = kotlin.time.Duration

/**
 * [seconds] as a [Duration]; null for a negative count, which gives no time.
 */
fun createDuration(seconds: Long): Duration? = if (seconds < 0) null else seconds.seconds
