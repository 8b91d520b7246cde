/*
 * Logs a user in or signs them up by posting the username to the login path, then records the
 * outcome. The request runs on the io dispatcher and becomes an ApiResult, and both the token
 * holder and the analytics tracker are updated from that result afterwards.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupRequestBody
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.withContext

internal class IdentityLoginRepository(
    private val client: ApiClient,
    private val elliToken: MutableValueHolder<String?>,
    private val loginNotifier: AnalyticsTracker,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : IdentityService {

    override suspend fun loginOrSignup(username: String): ApiResult<LoginOrSignupResponse> =
        withContext(dispatcherProvider.io) {
            try {
                val request = HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    setBody(LoginOrSignupRequestBody(username))
                    url(LoginUrlConfigurator)
                }

                val rawResponse = client.send(request)

                ApiResult.Success(rawResponse.body<LoginOrSignupResponse>())
            } catch (error: Throwable) {
                // Cancellation is rethrown so the coroutine still cancels, while any other error,
                // including a failure to decode the body, becomes a Failure.
                if (error is kotlinx.coroutines.CancellationException) throw error
                Logger2.error(this, "Error calling Login Service", error)
                ApiResult.Failure(error)
            }
        }.also { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A successful result sets the token and any other result clears it, so a
                    // failed attempt also drops a token already held.
                    elliToken.value = result.value.token
                    loginNotifier.notifyLoggedIn()
                }
                else -> {
                    elliToken.value = null
                    loginNotifier.notifyLoginFailed()
                }
            }
        }
}
