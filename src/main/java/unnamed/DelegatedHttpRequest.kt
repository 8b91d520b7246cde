/*
 * Wraps an HttpResponse, using the call and headers it is given. Every body() call runs block
 * again. Coroutine context, url, method, attributes and version all come from origin.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import kotlin.coroutines.CoroutineContext

class DelegatedHttpRequest(
    override val call: HttpClientCall,
    private val block: () -> ContentSource,
    private val origin: HttpResponse,
    override val headers: ConfigSource
) : HttpResponse() {
    override val coroutineContext: CoroutineContext = origin.coroutineContext

    override fun body(): ContentSource = block()

    override val url get() = origin.url
    override val method get() = origin.method
    override val attributes get() = origin.attributes
    override val version get() = origin.version
}
