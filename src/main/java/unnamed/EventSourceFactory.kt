/*
 * Builds an OkHttp EventSource.Factory whose sources are made as RealEventSource and connected at
 * once with the given client. Before that, it makes sure the request asks for text/event-stream.
 */
package unnamed

import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.sse.RealEventSource
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

object EventSourceFactory {
    @JvmStatic
    fun createFactory(client: OkHttpClient): EventSource.Factory {
        return EventSource.Factory { request, listener ->
            createEventSource(client, request, listener)
        }
    }

    private fun createEventSource(
        client: OkHttpClient,
        request: Request,
        listener: EventSourceListener,
    ): EventSource {
        var mutableRequest = request

        // A caller's own Accept header is kept as it is; only a missing one gets the event-stream
        // default.
        if (mutableRequest.header("Accept") == null) {
            mutableRequest = mutableRequest.newBuilder()
                .header("Accept", "text/event-stream")
                .build()
        }
        val eventSource = RealEventSource(mutableRequest, listener)
        eventSource.connect(client)
        return eventSource
    }
}
