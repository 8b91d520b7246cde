/*
 * Runs suspending mutations one at a time and lets a caller preempt a running one by priority.
 * Each call wraps its coroutine's Job in a Mutator and installs it in currentMutator by
 * compare-and-set, cancelling the previous mutator when the new priority is equal or higher. It
 * then waits on the Mutex to run its block. A lower-priority caller fails at once with
 * CancellationException instead of queuing.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.compose.foundation.MutatePriority

/**
 * A mutex that ensures mutations are mutually exclusive.
 */
internal class MutatorMutex {
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    private class Mutator(val priority: MutatePriority, val job: Job) {
        // Equal priority counts as interrupting, so a new Default mutation cancels a running
        // Default one.
        fun canInterrupt(other: Mutator) = priority >= other.priority

        fun cancel() = job.cancel(CancelCause())
    }

    // Installs the mutator as current and cancels the previous one, unless that one has a higher priority.
    private fun tryMutateOrCancel(mutator: Mutator) {
        while (true) {
            val oldMutator = currentMutator.get()
            if (oldMutator == null || mutator.canInterrupt(oldMutator)) {
                // A failed swap means another caller changed the slot since get, so the loop
                // rereads and decides again.
                if (currentMutator.compareAndSet(oldMutator, mutator)) {
                    oldMutator?.cancel()
                    break
                }
            } else throw CancellationException("Current mutation had a higher priority")
        }
    }

    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R,
    ) = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        tryMutateOrCancel(mutator)
        // Cancelling the old job does not free the lock at once; this block waits here until the
        // cancelled block unwinds.
        mutex.withLock {
            try {
                block()
            } finally {
                // Clears the slot only while this mutator is still current, so a newer preempting
                // mutator stays installed.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    suspend fun <T, R> mutateWith(
        receiver: T,
        priority: MutatePriority,
        block: suspend T.() -> R,
    ) = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        tryMutateOrCancel(mutator)
        mutex.withLock {
            try {
                receiver.block()
            } finally {
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }
}
