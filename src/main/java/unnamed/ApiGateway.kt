package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.authProvider
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

/**
 * Makes the backend clients forget the bearer tokens they have loaded, so the next request of
 * each reads the stored credentials again (after a sign-in, a sign-out or a token change).
 */
class ApiGateway(private val clients: List<HttpClient>) : SuspendAction {
    override suspend fun invoke() {
        clients.forEach { it.authProvider<BearerAuthProvider>()?.clearToken() }
    }
}
