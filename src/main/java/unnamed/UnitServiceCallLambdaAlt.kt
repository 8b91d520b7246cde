/*
 * Sends one HTTP request from a coroutine scope and wraps the outcome in an ApiResult with no
 * payload. Client headers are first written onto the builder, then the statement runs on the API
 * client's HTTP client and the body is read as Unit. Any error other than cancellation is logged
 * with the request URL and returned as a failure.
 */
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
 * Same logic as [unnamed.calledServiceCallForUnit].
 */
@Suppress("TooGenericExceptionCaught")
internal suspend inline fun CoroutineScope.calledServiceCallForUnitAlt(
    builder: HttpRequestBuilder,
    apiClient: ServiceApiClient,
): ApiResult<Unit> {
    // Only requests that carry a body get this header
    if (builder.body != EmptyContent) {
        builder.header(HeaderKeyConstants.contentType, UserAgentProvider.Default.value())
    }
    val clientInfo = apiClient.getAppConfig().clientInfo()
    val userAgent =
        with(clientInfo) { "${appVersion()}/${buildNumber()} ktor/${ktorVersion()} ${platform()}/${osVersion()}" }
    builder.header(HeaderKeyConstants.acceptLanguage, apiClient.getLocaleProvider().languageTag())
    builder.header(HeaderKeyConstants.clientIdHeader, clientInfo.clientId())
    // Only the text before the first hyphen is sent, so a locale of "de-AT" yields "de"; a locale
    // with no hyphen is sent whole.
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
        ApiResult.Success(response.call.receive(TypeInfo(Unit::class, bodyType)) as Unit)
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops instead of ending as an ordinary
        // failure.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger2.LoggerInstance.error(this, "Error calling Acme Service: " + builder.url.buildString(), e)
        ApiResult.Failure(e)
    }
}
