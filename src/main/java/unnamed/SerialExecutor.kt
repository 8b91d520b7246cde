package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the submitted tasks one at a time, in submission order, on [executor].
 */
internal class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()

    /** The Runnable being scheduled or executed, if any.  */
    private var active: Runnable? = null
    private val lock = Any()

    /** Schedules the next task if one is available.  */
    fun scheduleNext() {
        synchronized(lock) {
            // Moves the next wrapper into active; on an empty queue, active becomes null, so the
            // next execute restarts the chain.
            if (tasks.poll().also { active = it } != null) {
                executor.execute(active)
            }
        }
    }

    /** Queues the command; when it completes, the next task is scheduled.  */
    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        // Runs in finally, so a throwing command still passes control on to the
                        // next task.
                        scheduleNext()
                    }
                }
            )
            // When a task is active, its finally block schedules this one instead.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
