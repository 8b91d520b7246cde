package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline

/**
 * [PluginHandler] that intercepts the request pipeline and invokes the given [handler]
 */
internal object ClientHandlerInstaller : PluginHandler<suspend HttpRequestBuilder.() -> Unit> {
    override fun install(
        client: ServiceConfig,
        handler: suspend HttpRequestBuilder.() -> Unit,
    ) {
        // Runs in the Start phase, so the handler sees each request before any later phase.
        client.requestPipeline.intercept(HttpRequestPipeline.Phases.Before) {
            handler(context)
        }
    }
}
