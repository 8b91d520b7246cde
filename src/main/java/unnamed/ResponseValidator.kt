package unnamed

import io.ktor.client.statement.HttpResponse
import io.ktor.http.auth.HttpAuthHeader as AuthHeader

interface ResponseValidator {
    suspend fun validateResponse(response: HttpResponse): Boolean
    fun hasAuthHeader(auth: AuthHeader): Boolean
    fun needsAuth(request: ApiRequest2): Boolean
    /**
     * authHeader defaults to null when the caller has none to pass.
     */
    suspend fun addRequestHeaders(request: ApiRequest2, authHeader: AuthHeader? = null)

}
