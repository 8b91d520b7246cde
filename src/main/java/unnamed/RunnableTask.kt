/*
 * Wraps a Runnable as a ScheduledTask2 whose run simply calls it; toString shows the block's class
 * and address, submission time and task context.
 */
package unnamed

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: Boolean
) : ScheduledTask2(submissionTime, taskContext) {
    override fun run() {
        block.run()
    }

    override fun toString(): String = "Task[" + block.classSimpleName + '@' + block.hexAddress + ", " +
        submissionTime + ", " + taskContextString(taskContext) + ']'
}
