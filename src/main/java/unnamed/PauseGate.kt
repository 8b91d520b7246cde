/*
 * Suspends coroutines while the gate is closed and resumes them all when it opens. awaitOpen parks
 * its continuation in waiters unless the flag is set. open sets the flag and resumes every parked
 * waiter, while close only clears the flag. All state is guarded by one lock.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PauseGate {
    private val lock = Any()
    private var isOpen = true
    private var waiters = mutableListOf<Continuation<Unit>>()
    private var pendingWaiters = mutableListOf<Continuation<Unit>>()

    suspend fun awaitOpen() {
        if (isOpenNow()) return
        suspendCancellableCoroutine<Unit> { continuation ->
            synchronized(lock) { if (isOpen) continuation.resume(Unit) else waiters.add(continuation) }
            continuation.invokeOnCancellation {
                synchronized(lock) { waiters.remove(continuation) }
            }
        }
    }

    fun close() {
        synchronized(lock) {
            isOpen = false
        }
    }

    fun open() {
        synchronized(lock) {
            if (isOpenNow()) {
                return
            }
            // Swap in the spare list for new waiters and resume the current ones
            val wasClosed = waiters
            waiters = pendingWaiters
            pendingWaiters = wasClosed

            isOpen = true
            wasClosed.forEach { it.resume(Unit) }
            wasClosed.clear()
        }
    }

    fun isOpenNow(): Boolean {
        return synchronized(lock) { isOpen }
    }
}
