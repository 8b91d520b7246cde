package unnamed

import kotlin.jvm.JvmStatic

object EventSourceFactory {
    @JvmStatic
    fun createFactory(client: HttpClient): EventSource.EventSourceFactory {
        return EventSource.EventSourceFactory { request, listener ->
            createEventSource(client, request, listener)
        }
    }

    private fun createEventSource(
        client: HttpClient,
        request: HttpRequest,
        listener: EventSourceListener,
    ): EventSource {
        var mutableRequest = request

        // A caller-supplied Accept header is kept; only a missing one is set to text/event-stream.
        if (mutableRequest.header("Accept") == null) {
            mutableRequest = mutableRequest.newBuilder()
                .header("Accept", "text/event-stream")
                .build()
        }
        val eventSource = RealEventSource(mutableRequest, listener)
        // The source is connected before it is returned to the caller.
        eventSource.connect(client)
        return eventSource
    }
}
