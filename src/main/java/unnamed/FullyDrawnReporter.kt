package unnamed

import java.util.ArrayList
import java.util.concurrent.Executor

/**
 * Reports that the UI is fully drawn once no work is pending.
 */
public class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit
) {
    private var reportPosted = false
    private var finished = false
    private val reportRunnable = Runnable { reportIfNotPending() }

    /**
     * Lock used to synchronize access.
     */
    private val lock = Any()

    private var pendingCount = 0

    private val listeners: MutableList<() -> Unit> = ArrayList()

    private fun reportIfNotPending() {
        synchronized(lock) {
            // Cleared first so a later post can schedule again, even when this run returns early.
            reportPosted = false
            // drainCallbacks sets finished, so this path calls reportFullyDrawn at most once.
            if (pendingCount != 0 || finished) {
                return
            }
            reportFullyDrawn()
            drainCallbacks()
        }
    }

    /**
     * Marks reporting as finished and runs all pending listeners.
     */
    fun drainCallbacks() {
        synchronized(lock) {
            finished = true
            // Listeners run while the lock is held and are then cleared, so each runs at most
            // once.
            for (listener in listeners) {
                listener.invoke()
            }
            listeners.clear()
        }
    }

    fun isFinished(): Boolean {
        synchronized(lock) {
            return finished
        }
    }
}
