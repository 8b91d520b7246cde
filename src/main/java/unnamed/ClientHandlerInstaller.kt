/*
 * Installs a Ktor client hook that runs the handler on every outgoing request in the Before phase
 * of the request pipeline.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline

/**
 * [ClientHook] that intercepts the request pipeline and invokes the given [handler]
 */
internal object ClientHandlerInstaller : ClientHook<suspend HttpRequestBuilder.() -> Unit> {
    override fun install(
        client: HttpClient,
        handler: suspend HttpRequestBuilder.() -> Unit,
    ) {
        client.requestPipeline.intercept(HttpRequestPipeline.Phases.Before) {
            // Here context is the HttpRequestBuilder, so the handler can change the request before
            // later phases run.
            handler(context)
        }
    }
}
