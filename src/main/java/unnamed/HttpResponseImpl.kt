/*
 * Builds an HttpResponse for a call from HttpResponseData, reading each value from the data once
 * when the object is constructed.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import kotlin.coroutines.CoroutineContext

internal class HttpResponseImpl(
    call: HttpClientCall,
    responseData: HttpResponseData
) : HttpResponse() {
    override val j0: HttpClientCall = call
    override val coroutineContext: CoroutineContext = responseData.b()
    override val c: GMTDate = responseData.d()
    override val d: GMTDate = responseData.e()
    override val a: ConfigSource = responseData.c()
    override val e: ChargeType = responseData.f()
    override val f: Headers2 = responseData.g()
    /**
     * A value of any other type, or null, yields an empty ContentSource instead.
     */
    override val b: ContentSource = responseData.a() as? ContentSource ?: ContentSource.DEFAULT.empty()
}
