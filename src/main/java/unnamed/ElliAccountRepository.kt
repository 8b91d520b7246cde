/*
 * Wraps the Elli identity HTTP endpoints behind AccountService and returns each outcome as an
 * ApiResult instead of throwing. Every network call goes through executeElliRequest: the caller's
 * lambda fills in the path, body and query, the HTTP method is then set, client headers are added
 * on the IO dispatcher, and the response body is decoded into the requested type. Only
 * clearSession works locally, by clearing the shared token holder. updateUserInfo triggers the
 * user-update notifier, but only after a successful response.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.path
import io.ktor.client.statement.HttpStatement
import android.annotation.SuppressLint
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.common.ElliConsentRequestBody
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.ElliSignUpNativeRequestBody
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import com.lansanor.android.emsp.network.api.identity.models.User
import java.util.Locale
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal class ElliAccountRepository(
    private val service: ApiRequestFactory,
    private val elliToken: MutableValueHolder<String?>,
    private val loginService: IdentityService,
    private val loginNotifier: AnalyticsTracker,
    private val userUpdateNotifier: UserUpdateNotifier,
    private val deviceLocaleProvider: LocaleProvider,
) : AccountService {
    /**
     * Sends a bodiless POST to the verification-email path; a Success holds only Unit.
     */
    override suspend fun refreshSession(): ApiResult<Unit> =
        executeElliRequest<Unit>(
            method = HttpMethod.Post,
        ) {
            url {
                verificationEmailUrl()
            }
        }

    override suspend fun logout(): ApiResult<Unit> =
        executeElliRequest<Unit>(
            method = HttpMethod.Post,
        ) {
            url {
                deletionRequestUrl()
            }
        }

    /**
     * Works only locally with no network call: it drops the stored token first, then reports the
     * logout to the tracker.
     */
    override fun clearSession() {
        elliToken.value = null
        loginNotifier.notifyLoggedOut()
    }

    override suspend fun getUser(): ApiResult<User> =
        executeElliRequest<User>(
            method = HttpMethod.Get,
        ) {
            url {
                userInfoUrl()
            }
            // Adds the query string scope=profile,email to the userinfo request.
            parameter("scope", "profile,email")
        }

    override suspend fun updateUserInfo(
        firstName: String,
        lastName: String,
        country: String?,
    ): ApiResult<Unit> {
        val result = executeElliRequest<Unit>(
            method = HttpMethod.Patch,
        ) {
            setBody(
                mutableMapOf(
                    "first_name" to firstName,
                    "last_name" to lastName,
                ).apply {
                    // The country key is added only when non-null, so a null country leaves the
                    // server value out of the PATCH body.
                    country?.let {
                        set("country", it)
                    }
                },
            )
            url {
                userInfoUpdateUrl()
            }
        }
        // The notifier fires only on Success, so listeners never hear about a failed update.
        if (result is ApiResult.Success) {
            userUpdateNotifier.notifyUserUpdated()
        }
        return result
    }

    @SuppressLint("DefaultLocale")
    override suspend fun loginOrSignup(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version,
    ): ApiResult<LoginOrSignupResponse> {
        // Only major and minor are used, e.g. major 2 and minor 1 give "2.1".
        val version =
            "${consentDocumentVersion.major}.${consentDocumentVersion.minor}"
        val languageTag = deviceLocaleProvider.locale.toLanguageTag()
        // Uppercased with the default locale, e.g. "de" becomes "DE"; the same value is computed
        // again for the request body below.
        val country = countryCodeIsoTwo.value.uppercase(Locale.getDefault())
        val consents = listOf(
            ElliConsentRequestBody(
                "termsOfUseSignup",
                country,
                languageTag,
                version,
            ),
        )
        return executeElliRequest<LoginOrSignupResponse>(
            method = HttpMethod.Post,
        ) {
            setBody(
                ElliSignUpNativeRequestBody(
                    email,
                    password,
                    firstName,
                    lastName,
                    countryCodeIsoTwo.value.uppercase(Locale.getDefault()),
                    deviceLocaleProvider.locale.toLanguageTag(),
                    consents,
                ),
            )
            url {
                signUpNativeUrl()
            }
        }
    }

    private fun URLBuilder.userInfoUrl() {
        this.path("identity/v1/userinfo")
    }

    private fun URLBuilder.deletionRequestUrl() {
        this.path("identity/v1/deletion-request")
    }

    private fun URLBuilder.verificationEmailUrl() {
        this.path("identity/v1/verification-email")
    }

    private fun URLBuilder.signUpNativeUrl() {
        this.path("identity/v1/signup/native")
    }

    private fun URLBuilder.userInfoUpdateUrl() {
        this.path("identity/v1/userinfo")
    }

    private fun HttpRequestBuilder.addClientHeaders() {
        // Content-Type is sent only when a lambda set a body, so GET and bodiless POST requests go
        // out without it.
        if (body != EmptyContent) {
            header(HeaderNames.contentType, ContentTypes.application.json)
        }

        val cfg = service.appConfig.get()
        // A tag such as "de-DE" splits into ["de", "DE"], and only "de" is sent as the client
        // language; a tag with no hyphen is sent whole.
        val langAndCountry = cfg.localeTag.split("-")

        val platformIdent = "${cfg.platformName}/${cfg.platformVersion}"
        val ktorIdent = "ktor/${cfg.ktorVersion}"
        val apiIdent = "${cfg.apiName}/${cfg.apiVersion}"

        // Gives three space-separated name/version tokens, for platform, ktor and API.
        val userAgent = "$platformIdent $ktorIdent $apiIdent"

        header(HeaderNames.acceptLanguage, service.localeProvider.getTag())
        header(HeaderNames.clientId, cfg.clientId)
        header(HeaderNames.clientLanguage, langAndCountry[0])

        header(HeaderNames.userAgent, userAgent)
    }

    private suspend inline fun <reified Type> executeElliRequest(
        method: HttpMethod,
        crossinline block: HttpRequestBuilder.() -> Unit,
    ): ApiResult<Type> {
        // The lambda runs before the method is assigned, so any method it sets is replaced by the
        // method argument.
        val request = HttpRequestBuilder().apply(block)
        request.method = method

        return withContext(service.dispatcherProvider.io) {
            // Header setup runs outside the error handling below.
            request.addClientHeaders()
            // Transport errors and failures decoding the body into Type are both turned into
            // Failure.
            try {
                val statement =
                    HttpStatement(request, service.client)
                val response = statement.execute().call
                ApiResult.Success(response.body<Type>())
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still cancels as normal instead of
                // being reported as a failed call.
                if (e is kotlinx.coroutines.CancellationException) throw e
                // The log message includes the full request URL, to show which endpoint failed.
                Logger2.error(
                    this,
                    "Error calling Elli Service: ${request.url.buildString()}",
                    e,
                )
                ApiResult.Failure(e)
            }
        }
    }
}
