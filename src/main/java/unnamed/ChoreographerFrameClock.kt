/*
 * Implements Compose's MonotonicFrameClock on the main thread's Choreographer: each withFrameNanos
 * call posts one frame callback and suspends until that callback runs.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.runtime.MonotonicFrameClock

object ChoreographerFrameClock : MonotonicFrameClock {

    private val choreographer: Choreographer =
        runBlocking(Dispatchers.Main.immediate) {
            Choreographer.getInstance()
        }

    override suspend fun <R> withFrameNanos(
        onFrame: (Long) -> R
    ): R = suspendCancellableCoroutine { continuation ->
        val callback = Choreographer.FrameCallback { frameTimeNanos ->
            continuation.resumeWith(runCatching { onFrame(frameTimeNanos) })
        }

        choreographer.postFrameCallback(callback)
        // Removes the pending callback on cancellation, so onFrame never runs for a cancelled
        // caller.
        continuation.invokeOnCancellation {
            choreographer.removeFrameCallback(callback)
        }
    }
}
