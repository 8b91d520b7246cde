/*
 * Exposes Ktor's HttpSend interception as a client hook. install adds an interceptor to the
 * client's HttpSend plugin. For each request, that interceptor calls the handler inside an
 * HttpSendScope, which wraps the next sender and the client's coroutine context. The handler
 * returns the call, either from send or one it builds itself.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.Sender
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Client hook that lets a handler take over sending of each request,
 * with the original sender available through [HttpSendScope].
 */
object HttpSendInterceptor : ClientHook<suspend HttpSendInterceptor.HttpSendScope.(HttpRequestBuilder) -> HttpClientCall> {

    override fun install(
        client: HttpClient,
        handler: suspend HttpSendScope.(HttpRequestBuilder) -> HttpClientCall
    ) {
        // client.plugin(HttpSend) throws if HttpSend is not installed on the client.
        client.plugin(HttpSend).intercept { request ->
            handler(HttpSendScope(this, client.coroutineContext), request)
        }
    }

    class HttpSendScope(
        private val httpSendSender: Sender,
        override val coroutineContext: CoroutineContext
    ) : CoroutineScope {

        /**
         * Passes the request on down the rest of the interceptor chain, so a handler may call it
         * more than once, for example to retry.
         */
        suspend fun send(requestBuilder: HttpRequestBuilder): HttpClientCall = httpSendSender.execute(requestBuilder)
    }
}
