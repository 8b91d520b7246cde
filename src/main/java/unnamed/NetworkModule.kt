/*
 * Registers the app's networking objects in Koin. For each of the two brands it builds a Ktor
 * HttpClient on OkHttp with JSON, bearer auth read from AccountStore, a default base URL,
 * brand-specific error mapping and a retry for unverified-email responses. It then builds an
 * ApiClient on each client and passes both clients to ApiGateway. It also registers AccountStore,
 * CacheStore and an Auth0 AuthenticationAPIClient. Each Koin single is created once, so a brand's
 * ApiClient and ApiGateway share the same HttpClient instance.
 */
package unnamed

import android.content.Context
import com.lansanor.android.emsp.network.service.common.BrinoviaServiceException
import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.BrinoviaErrorBody
import com.lansanor.android.emsp.network.service.elli.errors.ElliErrorContainer
import com.lansanor.android.emsp.network.service.elli.errors.convert
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.HttpResponseValidator
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.decodeFromString
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.lansanor.stub.auth.AuthTenantStandIn
import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val networkModule = module {
    // Clients are told apart only by the brand qualifier, so every lookup must pass
    // named<Brand.Primary>() or named<Brand.Partner>(); an unqualified get<HttpClient>() matches
    // neither.
    single<HttpClient>(named<Brand.Primary>()) {
        createHttpClient(
            qualifier = Brand.Primary,
            debugger = get(),
            appConfig = get(),
            authManager = get()
        )
    }
    single<HttpClient>(named<Brand.Partner>()) {
        createHttpClient(
            qualifier = Brand.Partner,
            debugger = get(),
            appConfig = get(),
            authManager = get()
        )
    }
    single<AccountStore> { AccountStore(androidContext(), get()) }
    // The Auth0 tenant's token endpoint, reached through the sign-in stand-in (stubs/).
    single {
        // Client id and domain come from app resources; the networking client's base URL is read
        // from AppConfig.baseElliUrl through the lambda.
        val config = Auth0Config.fromResources(androidContext())
        AuthenticationAPIClient(Auth0(config.clientId, config.domain).apply {
            networkingClient = AuthTenantStandIn { get<AppConfig>().baseElliUrl }
        })
    }
    single<CacheStore> { CacheStore() }
    // The API classes send through these, each over its own client.
    single<ApiClient>(named<Brand.Primary>()) {
        // Each ApiClient gets the HttpClient with the same qualifier, so its requests carry that
        // brand's error mapping.
        ApiClient(get<HttpClient>(named<Brand.Primary>()), get(), get())
    }
    single<ApiClient>(named<Brand.Partner>()) {
        ApiClient(get<HttpClient>(named<Brand.Partner>()), get(), get())
    }
    // ApiGateway is bound under the SuspendAction type and receives both clients, Primary first
    // and Partner second.
    single<SuspendAction> {
        ApiGateway(
            listOf(
                get<HttpClient>(named<Brand.Primary>()),
                get<HttpClient>(named<Brand.Partner>())
            )
        )
    }
}

/**
 * Defined on Koin's Scope so that configureDiskCache can resolve the Android Context with get().
 */
private fun Scope.createHttpClient(
    qualifier: Brand,
    authManager: AccountStore,
    debugger: NetworkInterceptorProvider,
    appConfig: AppConfig
): HttpClient {
    return HttpClient(OkHttp) {
        install(ContentNegotiation) { json(JsonDefaults.defaultJson) }
        install(Auth) {
            bearer {
                // When stored credentials are null, the lambda returns null and Ktor sends no
                // Authorization header.
                loadTokens {
                    val information = authManager.getCredentials()
                    information?.let { BearerTokens(it.accessToken, it.refreshToken) }
                }

                // Ktor calls this after a 401. It builds the tokens from the stored credentials
                // again, the same way loadTokens does, rather than calling refreshCredentials.
                refreshTokens {
                    val information = authManager.getCredentials()
                    information?.let { BearerTokens(it.accessToken, it.refreshToken) }
                }
            }
        }
        engine {
            // Debug builds log traffic and have no disk cache; other builds cache responses on
            // disk and install no logging interceptors.
            when (appConfig.buildInfo.isDebug) {
                true -> {
                    configureDebugLogging(debugger)
                }

                false -> {
                    configureDiskCache(get())
                }
            }
        }
        defaultRequest {
            val baseUrl = when (qualifier) {
                Brand.Partner -> appConfig.baseElliUrl
                Brand.Primary -> appConfig.baseElliUrl
            }
            url(baseUrl)
            // Asks the server to close the connection after each response.
            header(HttpHeaders.Connection, "close")
        }
        when (qualifier) {
            Brand.Primary -> {
                HttpResponseValidator {
                    // Statuses below 300 pass. For example, a 404 throws ClientRequestException,
                    // which the handler below turns into a service exception, while a 302 throws
                    // RedirectResponseException and reaches the caller unchanged.
                    validateResponse { response ->
                        when (response.status.value) {
                            in 300..399 -> throw RedirectResponseException(response, "Redirected")
                            in 400..499 -> throw ClientRequestException(response, "Client Response Error")
                            in 500..599 -> throw ServerResponseException(response, "Server Response Error")
                        }

                        // Covers status codes outside the three ranges above, which would
                        // otherwise be treated as success.
                        if (response.status.value >= 600) {
                            throw ResponseException(response, "Unknown Http Status Response Code")
                        }
                    }

                    // Client and server errors are mapped to a service exception built from the error body
                    handleResponseExceptionWithRequest { exception, _ ->
                        val errorResponse = when (exception) {
                            is ClientRequestException -> exception.response
                            is ServerResponseException -> exception.response
                            else -> null
                        }
                        val serviceException = errorResponse?.let { response ->
                            val errorText = response.bodyAsText()
                            // A body that does not decode as ElliErrorContainer throws a
                            // serialization error here instead of ElliServiceException.
                            val container = JsonDefaults.defaultJson.decodeFromString<ElliErrorContainer>(errorText)
                            ElliServiceException(response.status, container)
                        }
                        throw serviceException ?: exception
                    }
                }
            }

            Brand.Partner -> {
                // Same status ranges as the Primary validator; only the error body type and the
                // exception built from it differ.
                HttpResponseValidator {
                    validateResponse { response ->
                        when (response.status.value) {
                            in 300..399 -> throw RedirectResponseException(response, "Redirected")
                            in 400..499 -> throw ClientRequestException(response, "Client Response Error")
                            in 500..599 -> throw ServerResponseException(response, "Server Response Error")
                        }

                        if (response.status.value >= 600) {
                            throw ResponseException(response, "Unknown Http Status Response Code")
                        }
                    }

                    handleResponseExceptionWithRequest { exception, _ ->
                        val errorResponse = when (exception) {
                            is ClientRequestException -> exception.response
                            is ServerResponseException -> exception.response
                            else -> null
                        }
                        val serviceException = errorResponse?.let { response ->
                            val errorText = response.bodyAsText()
                            val errorBody = JsonDefaults.defaultJson.decodeFromString<BrinoviaErrorBody>(errorText)
                            BrinoviaServiceException(
                                response.status,
                                errorBody.convert()
                            )
                        }
                        // A 4xx or 5xx body that does not decode as BrinoviaErrorBody throws a
                        // serialization error instead of the service exception.
                        throw serviceException ?: exception
                    }
                }
            }
        }

        // Resends the request with refreshed credentials when the server reports an unverified email
        install(
            createClientPlugin("PostEmailVerification") {
                // Runs around the send of each request and may send the same request a second
                // time.
                on(Send) { request ->
                    val response = proceed(request)

                    // Only a 403 can start the retry; any other status is returned unchanged.
                    if (response.response.status != HttpStatusCode.Forbidden) {
                        return@on response
                    }

                    // Reads the whole error body as text in order to search it for the marker.
                    val plainResponse = response.response.bodyAsText()

                    // The match is a case-insensitive substring search over the raw body, so the
                    // marker can appear anywhere in it.
                    if (!plainResponse.contains("EMAIL_NOT_VERIFIED", ignoreCase = true)) {
                        return@on response
                    }

                    // If refreshCredentials or its accessToken is null, the old Authorization
                    // header stays in place and the request is still resent.
                    authManager.refreshCredentials()?.accessToken
                        ?.let { token -> request.headers[HttpHeaders.Authorization] = "Bearer $token" }

                    // The retry happens once; the second response is returned whatever its status.
                    return@on proceed(request)
                }
            }
        )

    }
}

private fun OkHttpConfig.configureDebugLogging(debugger: NetworkInterceptorProvider) {
    // OkHttp calls application interceptors in the order they are added, so the provider's
    // interceptor sees the request before the logger does and the response after it.
    addInterceptor(debugger.interceptor())
    addInterceptor(
        HttpLoggingInterceptor().apply {
            // BODY level logs headers and full bodies of requests and responses.
            level = HttpLoggingInterceptor.Level.BODY
        }
    )
}

private fun OkHttpConfig.configureDiskCache(context: Context) {
    config {
        // 10 MiB disk cache
        cache(Cache(context.cacheDir, 10L * 1024 * 1024))
    }
}
