package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.client.request.header
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

/**
 * Executes a service request and reads the response body as [Unit].
 *
 * @param builder the request builder describing the service call
 * @param apiClient the API client providing config, locale and the HTTP client
 * @return [ApiResult.Success] with [Unit], or [ApiResult.Failure] on error
 */
@Suppress("TooGenericExceptionCaught")
internal suspend inline fun CoroutineScope.calledServiceCallForUnit(
    builder: HttpRequestBuilder,
    apiClient: ServiceApiClient,
): ApiResult<Unit> {
    // Only requests that carry a body get this header
    if (builder.body != EmptyContent) {
        builder.header(HeaderKeyConstants.contentType, UserAgentProvider.Default.value())
    }
    // Header setup runs outside the try, so an error thrown here reaches the caller instead of
    // becoming a Failure.
    val clientInfo = apiClient.getAppConfig().clientInfo()
    val userAgent =
        with(clientInfo) { "${appVersion()}/${buildNumber()} ktor/${ktorVersion()} ${platform()}/${osVersion()}" }
    builder.header(HeaderKeyConstants.acceptLanguage, apiClient.getLocaleProvider().languageTag())
    builder.header(HeaderKeyConstants.clientIdHeader, clientInfo.clientId())
    // Only the part before the first hyphen is sent, so "de-DE" becomes "de".
    builder.header(HeaderKeyConstants.localeHeader, clientInfo.locale().split("-")[0])
    builder.header(HeaderKeyConstants.userAgent, userAgent)
    return try {
        val httpClient = apiClient.getClient()
        val response = HttpStatement(builder, httpClient).execute()
        // The type stays null where it can't be resolved at runtime
        val bodyType: KType? =
            try {
                typeOf<Unit>()
            } catch (e: Throwable) {
                null
            }
        // A body that can't be read as Unit throws, and the catch below turns that into a Failure.
        ApiResult.Success(response.call.receive(TypeInfo(Unit::class, bodyType)) as Unit)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // Any Throwable from the client, the call or the body read is logged with the URL and
        // returned, never rethrown.
        Logger2.LoggerInstance.error(this, "Error calling Acme Service: " + builder.url.buildString(), e)
        ApiResult.Failure(e)
    }
}
