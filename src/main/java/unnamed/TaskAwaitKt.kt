/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or throws its
 * failure. A task that is already complete is answered at once, without suspending. Otherwise a
 * completion listener registered with DirectExecutor resumes the coroutine.
 */
package unnamed

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = awaitImpl(cancellationTokenSource = null)

@OptIn(ExperimentalCoroutinesApi::class)
private suspend fun <T> Task<T>.awaitImpl(cancellationTokenSource: CancellationTokenSource?): T = if (isComplete) {
    // A task exception takes precedence over cancellation, and a cancelled task throws
    // CancellationException.
    exception?.let { throw it }
        ?: if (isCanceled) throw CancellationException("Task $this was cancelled normally.") else result
} else suspendCancellableCoroutine { cont ->
    addOnCompleteListener(DirectExecutor, OnCompleteListener {
        // cont.cancel() makes the suspended caller see a CancellationException.
        exception?.also { cont.resumeWithException(it) }
            ?: if (isCanceled) cont.cancel() else cont.resume(result)
    }
    )
    // The public await passes null here, so cancelling the coroutine does not cancel the
    // underlying task.
    cancellationTokenSource?.also { source ->
        cont.invokeOnCancellation {
            source.cancel()
        }
    }
}
