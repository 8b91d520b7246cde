/*
 * Ktor client hook that lets a handler inspect or replace each request body after it has been
 * rendered. Installing inserts a new phase right after Render and intercepts it. The handler
 * receives the request builder and the rendered OutgoingContent, and a non-null result replaces
 * the body for later phases.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.pipeline.PipelinePhase

object ObservableContentPlugin : ClientHook<suspend (HttpRequestBuilder, OutgoingContent) -> OutgoingContent?> {
    override fun install(
        client: HttpClient,
        handler: suspend (HttpRequestBuilder, OutgoingContent) -> OutgoingContent?
    ) {
        val phase = PipelinePhase("ObservableContent")

        client.requestPipeline.insertPhaseAfter(HttpRequestPipeline.Phases.Render, phase)
        client.requestPipeline.intercept(
            phase, ObservableContentHandler(handler)::invoke
        )
    }

    private class ObservableContentHandler(
        private val observer: suspend (HttpRequestBuilder, OutgoingContent) -> OutgoingContent?
    ) {

        suspend operator fun invoke(pipeline: PipelineContext<Any, HttpRequestBuilder>, content: Any) {
            // Payloads that are not OutgoingContent pass through untouched.
            if (content !is OutgoingContent) return

            val modifiedContent = observer(pipeline.context, content) ?: return
            pipeline.proceedWith(modifiedContent)
        }
    }
}
