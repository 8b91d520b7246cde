/*
 * Ktor ResponseException whose message names the request method, the URL, the response status and
 * the cached body text.
 */
package unnamed

import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse

class InvalidClientResponseException(
    response: HttpResponse,
    cachedResponseText: String
) : ResponseException(response, cachedResponseText) {
    /**
     * Built once at construction, so the message shows the body text that was passed in.
     */
    override val message: String =
        "Client request(${response.call.request.method.value} ${response.call.request.url}) " +
            "invalid: ${response.status}. " +
            "Text: \"$cachedResponseText\""
}
