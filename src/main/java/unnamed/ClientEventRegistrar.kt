package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse

/**
 * Registers a handler that can replace a response of the client.
 *
 * The handler receives the response and can return a value that means:
 *  - the same response is kept if the result of the handler is `null`;
 *  - the response is replaced with the result if it is not `null`.
 */
public object ClientEventRegistrar : ClientHook<suspend (HttpResponse) -> HttpResponse?> {

    override fun install(client: HttpClient, handler: suspend (HttpResponse) -> HttpResponse?) {
        // Only a non-null handler result is passed on (proceedWith); null leaves the response as it was.
        client.receivePipeline.intercept(HttpReceivePipeline.Phases.After) { response ->
            handler(response)?.let { result ->
                proceedWith(result)
            }
        }
    }
}
