/*
 * Base for runnable tasks carrying a mutable submission time and context flag.
 */
package unnamed

import kotlin.jvm.JvmField

internal abstract class ScheduledTask2(
    @JvmField var submissionTime: Long = 0L,
    @JvmField var taskContext: Boolean = false
) : Runnable
