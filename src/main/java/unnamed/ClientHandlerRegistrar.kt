/*
 * A client hook that runs a handler on each request body during the request pipeline's Transform
 * phase. When the handler returns content, that content replaces the body for later phases, and a
 * null return leaves the body unchanged.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.content.OutgoingContent

internal object ClientHandlerRegistrar : ClientHook<suspend (HttpRequestBuilder, Any) -> OutgoingContent?> {
    override fun install(client: HttpClient, handler: suspend (HttpRequestBuilder, Any) -> OutgoingContent?) {
        // Replaces the body with the handler's content when it returns one.
        client.requestPipeline.intercept(HttpRequestPipeline.Phases.Transform) {
            handler(context, it)?.let { content -> proceedWith(content) }
        }
    }
}
