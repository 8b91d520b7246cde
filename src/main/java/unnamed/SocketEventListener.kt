/*
 * Abstract callbacks for an OkHttp server-sent-events stream, each given its EventSource; failure
 * and close may carry a null Response.
 */
package unnamed

import okhttp3.Response
import okhttp3.sse.EventSource

abstract class SocketEventListener {
    abstract fun onOpen(eventSource: EventSource)

    @Throws(InterruptedException::class)
    abstract fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String)

    abstract fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?)

    abstract fun onClosed(eventSource: EventSource, response: Response?)
}
