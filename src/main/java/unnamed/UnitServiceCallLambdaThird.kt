/*
 * Adds client headers to the given request builder, executes it with the API client's HTTP client
 * and reads the response body as Unit. The result is Success on any completed read. Every other
 * Throwable except coroutine cancellation is logged and becomes Failure.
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
internal suspend inline fun CoroutineScope.calledServiceCallForUnitThird(
    builder: HttpRequestBuilder,
    apiClient: ServiceApiClient,
): ApiResult<Unit> {
    // Only requests that carry a body get this header
    if (builder.body != EmptyContent) {
        builder.header(HeaderKeyConstants.contentType, UserAgentProvider.Default.value())
    }
    val clientInfo = apiClient.getAppConfig().clientInfo()
    // Built as app version and build number joined by a slash, then the ktor version, then
    // platform and OS version, e.g. "3.2/41 ktor/2.3 android/14".
    val userAgent =
        with(clientInfo) { "${appVersion()}/${buildNumber()} ktor/${ktorVersion()} ${platform()}/${osVersion()}" }
    builder.header(HeaderKeyConstants.acceptLanguage, apiClient.getLocaleProvider().languageTag())
    builder.header(HeaderKeyConstants.clientIdHeader, clientInfo.clientId())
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
        if (e is kotlinx.coroutines.CancellationException) throw e
        // The logged URL is rebuilt from the builder, so it includes any query parameters already
        // set on it.
        Logger2.LoggerInstance.error(this, "Error calling Acme Service: " + builder.url.buildString(), e)
        ApiResult.Failure(e)
    }
}
