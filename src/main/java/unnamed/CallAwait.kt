package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ld0.awaitCall(): tm8 = suspendCancellableCoroutine { cont ->
    val callback = CallResumer(this, cont)
    enqueue(callback)
    // The same CallResumer is both the enqueue callback and the cancellation handler for this
    // coroutine.
    cont.invokeOnCancellation(callback)
}
