package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex

abstract class MutexGuardedTask {
    private val mutex = Mutex()
    private val completion = CompletableDeferred<Unit>()

    protected abstract suspend fun doWork()

    /**
     * Suspends until the task has successfully completed.
     * Safe to call multiple times and from multiple coroutines.
     */
    suspend fun awaitDone() {
        completion.await()
    }

    // Runs doWork until it completes once; concurrent callers are serialized by the mutex.
    suspend fun runGuarded() {
        if (completion.isCompleted) return

        mutex.lock(owner = null)
        try {
            // Checked again under the lock, so a caller that waited while another finished never
            // runs doWork twice.
            if (completion.isCompleted) return

            doWork()

            // Reached only when doWork returns normally. If it throws, completion stays open and a
            // later call retries.
            completion.complete(Unit)
        } finally {
            mutex.unlock(owner = null)
        }
    }
}
