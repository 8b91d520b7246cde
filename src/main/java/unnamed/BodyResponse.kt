/*
 * Builds a client call that keeps another call's request and response but takes its body from a
 * content block, with headers defaulting to the original response's headers.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall

internal class BodyResponse internal constructor(
    client: HttpClient,
    block: () -> ContentSource,
    originCall: HttpClientCall,
    responseHeaders: ConfigSource = originCall.response.headers
) : HttpClientCall(client) {
    /**
     * Wraps already available content in a block that returns it.
     */
    constructor(
        client: HttpClient,
        content: ContentSource,
        originCall: HttpClientCall,
        responseHeaders: ConfigSource = originCall.response.headers
    ) : this(client, { content }, originCall, responseHeaders)

    init {
        setRequest(DelegatedRequest(this, originCall.request))
        setResponse(DelegatedHttpRequest(this, block, originCall.response, responseHeaders))
    }
}
