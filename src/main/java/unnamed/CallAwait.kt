/*
 * Suspends on an enqueued OkHttp call; CallResumer serves as both callback and cancellation
 * handler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

suspend fun Call.awaitCall(): Response = suspendCancellableCoroutine { cont ->
    val callback = CallResumer(this, cont)
    enqueue(callback)
    cont.invokeOnCancellation(callback)
}
