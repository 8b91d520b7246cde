package unnamed

import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupRequestBody
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import kotlin.reflect.typeOf

internal class IdentityLoginRepository(
    private val client: ApiConfig,
    private val elliToken: MutableValueHolder<String?>,
    private val loginNotifier: AnalyticsTracker,
    private val dispatcherProvider: CoroutineDispatcherProvider = DefaultCoroutineDispatcherProvider()
) : IdentityService {

    /**
     * Request, network and parsing errors never escape. Any Throwable is logged and returned as
     * ApiResult.Failure.
     */
    override suspend fun loginOrSignup(username: String): ApiResult<LoginOrSignupResponse> =
        withDispatcher(dispatcherProvider.io) {
            try {
                val request = ApiRequest2().apply {
                    header(HeaderNames.ContentType, MediaTypes.Application.Json)
                    method = RequestMethod.Post
                    body = LoginOrSignupRequestBody(username)
                    bodyType = TypeDescriptor(
                        LoginOrSignupRequestBody::class,
                        runCatching { typeOf<LoginOrSignupRequestBody>() }.getOrNull()
                    )
                    url(LoginUrlConfigurator)
                }

                val rawResponse = RequestStatement(request, client).execute()

                // If receive yields another type, the cast throws and becomes a Failure through
                // the catch.
                val response = rawResponse.responseReceiver().receive(
                    TypeDescriptor(
                        LoginOrSignupResponse::class,
                        runCatching { typeOf<LoginOrSignupResponse>() }.getOrNull()
                    )
                ) as LoginOrSignupResponse
                ApiResult.Success(response)
            } catch (error: Throwable) {
                Logger2.error(this, "Error calling Login Service", error)
                ApiResult.Failure(error)
            }
        }.also { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The token is stored only on success.
                    elliToken.value = result.value.token
                    loginNotifier.notifyLoggedIn()
                }
                else -> {
                    // Any failure clears the token, so an earlier login's token is not kept.
                    elliToken.value = null
                    loginNotifier.notifyLoginFailed()
                }
            }
        }
}
