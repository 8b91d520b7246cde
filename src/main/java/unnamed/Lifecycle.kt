package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

/**
 * Created, stopped and destroyed by its holder (as [ScopeLauncher] cancels its scope).
 */
interface Lifecycle {
    fun onCreate()
    fun onStop()
    fun onDestroy()
}

/** The cause a [Lifecycle]'s scope is cancelled with when it stops or is destroyed. */
class ScopeCancellationException : CancellationException("The scope's lifecycle stopped")

/** Cancels the job of the context this holder exposes, with [cause]. */
fun CoroutineContextHolder.cancel(cause: CancellationException? = null) = coroutineContext.cancel(cause)
