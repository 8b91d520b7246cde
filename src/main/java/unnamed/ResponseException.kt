package unnamed

import io.ktor.client.statement.HttpResponse

/**
 * Wrapper for failed endpoint response.
 */
class ResponseException(private val response: HttpResponse? = null, override val cause: Throwable? = null, override val message: String? = null) :
    IllegalStateException()
