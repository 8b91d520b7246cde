package unnamed

import kotlinx.coroutines.CancellationException

/**
 * Something its holder starts, and later stops or cancels (as [JobRunner] runs its task).
 */
interface LifecycleObserver {
    fun start()
    fun cancel()
    fun stop()
}

/** The cause a [LifecycleObserver]'s work is cancelled with when it is cancelled or stopped. */
class ObserverCancellationException : CancellationException("The observer was cancelled or stopped")
