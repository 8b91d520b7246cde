package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.compose.foundation.MutatePriority

/**
 * A mutual exclusion primitive whose lock can be acquired at multiple prioritized levels.
 */
class MutatorMutex2 {
    private val mutex = Mutex()
    private val currentMutator: AtomicReference<Mutator?> = AtomicReference(null)

    /**
     * A compare-and-set loop: retry if another mutator swapped in between. A lower priority throws
     * without replacing anything, and the winner cancels the replaced job.
     */
    private fun updateCurrentMutator(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator != null && !mutator.hasPriorityOver(oldMutator)) {
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentMutator.compareAndSet(oldMutator, mutator)) {
                oldMutator?.cancelJob()
                break
            }
        }
    }

    /**
     * Enforce only one writer can mutate state at a time. Any mutate attempt with a higher or equal
     * priority will cancel the previous mutation. Requests to mutate with a lower priority than the current
     * mutator are cancelled immediately.
     */
    public suspend fun <R> mutate(priority: MutatePriority, block: suspend () -> R): R =
        coroutineScope {
            val currentJob = coroutineContext[Job]!!
            val mutator = Mutator(priority, currentJob)
            // Takes precedence before waiting on the mutex. The cancelled holder then unwinds and
            // releases the lock that this call waits for.
            updateCurrentMutator(mutator)

            mutex.withLock {
                try {
                    block()
                } finally {
                    // Clears the slot only if it still holds this mutator, so a newer mutator is
                    // never erased.
                    currentMutator.compareAndSet(mutator, null)
                }
            }
        }

    /**
     * Try to lock [block]. Return if the lock succeeded.
     */
    public fun tryMutate(block: () -> Unit): Boolean = if (mutex.tryLock()) {
        try {
            block()
        } finally {
            mutex.unlock()
        }
        true
    } else {
        false
    }

    private class Mutator(private val priority: MutatePriority, private val job: Job) {
        /**
         * `>=` means equal priority also takes over.
         */
        fun hasPriorityOver(other: Mutator) = priority >= other.priority

        fun cancelJob() = job.cancel()
    }
}
