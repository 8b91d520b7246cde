package unnamed

import java.time.LocalDateTime

/**
 * Measures how long ago something happened, for texts such as "updated 5 minutes ago".
 */
interface ElapsedDurationUtil {
    /** Whole seconds from [time] until now; negative if [time] lies in the future. */
    fun elapsedSince(time: LocalDateTime): Long
}
