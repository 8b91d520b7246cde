package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun Lifecycle.awaitStarted() {
    // If the lifecycle is already started, this returns without suspending or observing.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
    // A destroyed lifecycle never starts again, so waiting for it is cancelled at once.
    if (currentState == Lifecycle.State.DESTROYED) throw CancellationException("Lifecycle is destroyed")

    // The observer is held outside the block so that finally can reach it after a resume or a
    // cancellation.
    var observer: DefaultLifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            observer = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            addObserver(observer!!)
        }
    } finally {
        // The observer is removed whether the wait completed or failed
        observer?.let { removeObserver(it) }
    }
}

/**
 * Adding the observer again replays lifecycle events up to the current state.
 */
fun Lifecycle.reattachObserver(observer: LifecycleObserver) {
    removeObserver(observer)
    addObserver(observer)
}
