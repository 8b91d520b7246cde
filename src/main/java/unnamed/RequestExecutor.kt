/*
 * Sends a built Ktor request and suspends until the resulting call is available.
 */
package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder

interface RequestExecutor {
    suspend fun execute(requestBuilder: HttpRequestBuilder): HttpClientCall
}
