/*
 * Ktor client hook that wraps the rest of each request pipeline from the Before phase. On any
 * error it calls the handler with the request and the error. A non-null result is thrown in its
 * place; null ends the request without rethrowing.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook

public object ErrorHandlerRegistrar : ClientHook<suspend CoroutineViewHost.(Throwable) -> Throwable?> {

    public override fun install(client: HttpClient, handler: suspend CoroutineViewHost.(Throwable) -> Throwable?) {
        client.requestPipeline.intercept(RequestPipeline.Before) {
            try {
                proceed()
            } catch (thrown: Throwable) {
                val override = handler(context.toRequest(), thrown)
                if (override != null) {
                    throw override
                }
            }
        }
    }
}
