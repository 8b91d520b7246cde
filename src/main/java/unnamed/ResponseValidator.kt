/*
 * Contract for an HTTP client auth step: validating responses, checking auth headers, deciding
 * whether a request needs auth, and adding request headers.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.auth.HttpAuthHeader

interface ResponseValidator {
    suspend fun validateResponse(response: HttpResponse): Boolean
    fun hasAuthHeader(auth: HttpAuthHeader): Boolean
    fun needsAuth(request: HttpRequestBuilder): Boolean
    suspend fun addRequestHeaders(request: HttpRequestBuilder, authHeader: HttpAuthHeader? = null)

}
