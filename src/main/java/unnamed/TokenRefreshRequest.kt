/*
 * Bundles an HTTP client, a response and the optional previous token pair.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse

public class TokenRefreshRequest(
    private val client: HttpClient,
    private val response: HttpResponse,
    private val oldTokens: TokenPair?,
)
