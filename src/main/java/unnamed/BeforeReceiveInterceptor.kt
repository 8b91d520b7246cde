/*
 * Client hook that adds a BeforeReceive phase just before the response pipeline's Receive phase
 * and wraps the rest of the pipeline, so any failure after it reaches the handler with its
 * request.
 */
package unnamed

import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponsePipeline.Phases
import io.ktor.util.pipeline.PipelinePhase

object BeforeReceiveInterceptor : ClientHook<suspend (request: HttpRequest, cause: Throwable) -> Throwable?> {
  override fun install(client: HttpClient, handler: suspend (request: HttpRequest, cause: Throwable) -> Throwable?) {
    val phase = PipelinePhase("BeforeReceive")
    client.responsePipeline.insertPhaseBefore(Phases.Receive, phase)
    client.responsePipeline.intercept(phase) { _ ->
      try {
        proceed()
      } catch (cause: Throwable) {
        // A non-null handler result is thrown in place of the cause; null swallows the failure.
        handler(context.request, cause)?.let { throw it }
      }
    }
  }
}
