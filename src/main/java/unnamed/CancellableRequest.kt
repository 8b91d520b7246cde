/*
 * Cancellable request handle, built by a factory from an OkHttp Request and a socket listener.
 */
package unnamed

import okhttp3.Request

interface CancellableRequest {
    fun cancel()

    fun interface Factory {
        fun create(request: Request, listener: SocketEventListener): CancellableRequest
    }
}
