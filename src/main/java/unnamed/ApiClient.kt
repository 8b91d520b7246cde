package unnamed

import android.util.Log
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException

/**
 * The one request helper of the backend APIs. Every call gets the client headers (Content-Type
 * when a body is set, Accept-Language, the app id and app language headers and the User-Agent),
 * is sent through [client] and has its body decoded as the requested type. Any failure while
 * sending or decoding, other than cancellation, is logged and returned as [ApiResult.Failure].
 *
 * dispatcherProvider defaults to DefaultDispatcherProvider, and a caller can pass another one.
 */
class ApiClient(
    val client: HttpClient,
    val localeProvider: LocaleProvider,
    val appConfig: AppConfig,
    val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider(),
) {
    val httpClient: HttpClient get() = client

    /** The signed-in flag store of this client's Koin container, handed over by the login module. */
    var preferencesRepository: PreferencesRepository? = null
        private set

    @JvmName("updatePreferencesRepository")
    fun setPreferencesRepository(repository: PreferencesRepository) {
        preferencesRepository = repository
    }

    @JvmName("clientOf")
    fun getClient(): HttpClient = client

    @JvmName("localeProviderOf")
    fun getLocaleProvider(): LocaleProvider = localeProvider

    @JvmName("appConfigOf")
    fun getAppConfig(): AppConfig = appConfig

    /** Builds a request; nothing is sent until the returned request is executed. */
    fun newRequest(configure: HttpRequestBuilder.() -> Unit): PreparedRequest =
        PreparedRequest(this, HttpRequestBuilder().apply(configure))

    fun launchSuspendable(configure: HttpRequestBuilder.() -> Unit): PreparedRequest = newRequest(configure)

    /** Sends the request as configured (GET unless [configure] sets another method). */
    suspend inline fun <reified T> fetch(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        newRequest(configure).execute()

    suspend inline fun <reified T> sendRequest(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch(configure)

    suspend inline fun <reified T> getResult(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Get; configure() }

    suspend inline fun <reified T> postResult(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Post; configure() }

    suspend inline fun <reified T> get(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Get; configure() }

    @JvmName("putResult")
    suspend inline fun <reified T> put(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Put; configure() }

    /** [B] names the body type that [configure] sets; only [T] drives decoding. */
    suspend inline fun <reified B, reified T> put(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Put; configure() }

    suspend inline fun <reified B, reified T> post(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Post; configure() }

    suspend inline fun <reified B, reified T> delete(noinline configure: HttpRequestBuilder.() -> Unit): ApiResult<T> =
        fetch { method = HttpMethod.Delete; configure() }

    /** Adds the client headers to [request], then sends a copy of it. */
    suspend fun send(request: HttpRequestBuilder): HttpResponse {
        addClientHeaders(request)
        return HttpStatement(request, client).execute()
    }

    /**
     * Sets the headers every backend call carries. Content-Type is set only when the request has
     * content; the app language header keeps the text before the first '-' of the locale tag.
     */
    fun addClientHeaders(request: HttpRequestBuilder) {
        if (request.body != EmptyContent) {
            request.header(HttpHeaders.ContentType, ContentType.Application.Json)
        }
        val info = appConfig.buildInfo
        val userAgent = "${info.appName}/${info.appVersion} ktor/${info.ktorVersion} ${info.platform}/${info.platformVersion}"
        request.header(HttpHeaders.AcceptLanguage, localeProvider.tag)
        request.header(HttpHeaders.AppId, info.appId)
        request.header(HttpHeaders.AppLanguage, localeProvider.tag.split("-")[0])
        request.header(HttpHeaders.UserAgent, userAgent)
    }

    /** Logs a failed call with its path, the way every backend call reports errors. */
    fun logFailure(request: HttpRequestBuilder, error: Throwable) {
        Log.e(TAG, "Error calling Elli Service: ${request.url.buildString()}", error)
    }

    companion object {
        private const val TAG = "ApiClient"

        fun getClient(apiClient: ApiClient): HttpClient = apiClient.client
        fun getLocaleProvider(apiClient: ApiClient): LocaleProvider = apiClient.localeProvider
        fun getAppConfig(apiClient: ApiClient): AppConfig = apiClient.appConfig
    }
}

/**
 * A request built by [ApiClient.newRequest]; [execute] sends it with the client headers and
 * decodes the body as the expected type.
 */
class PreparedRequest(val apiClient: ApiClient, val builder: HttpRequestBuilder) {

    suspend inline fun <reified T> execute(): ApiResult<T> = try {
        ApiResult.Success(apiClient.send(builder).body<T>())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        apiClient.logFailure(builder, e)
        ApiResult.Failure(e)
    }

    suspend inline fun <reified T> wrap(): ApiResult<T> = execute()

    /** For calls whose response body is ignored. */
    suspend fun call(): ApiResult<Unit> = execute()
}

fun getClient(apiClient: ApiClient): HttpClient = apiClient.client

fun getLocaleProvider(apiClient: ApiClient): LocaleProvider = apiClient.localeProvider

fun getAppConfig(apiClient: ApiClient): AppConfig = apiClient.appConfig

/** Sets [body] as JSON content, or no content at all when it is null. */
inline fun <reified T> HttpRequestBuilder.setBodyOrEmptyBody(body: T?) {
    if (body == null) setBody(EmptyContent) else setBody(body)
}

/** Sets [body] as JSON content, its type taken from [T]. */
inline fun <reified T> HttpRequestBuilder.setBodyWithTypeInfo(body: T) {
    setBody(body)
}

/** The names the API classes know the request helper by. */
typealias ApiRequestFactory = ApiClient
typealias ElliApiClient = ApiClient
typealias BackendApiClient = ApiClient
typealias ApiFactory = ApiClient
typealias ServiceApiClient = ApiClient
typealias EmspApiClient = ApiClient
