package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.client.request.header
import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

/**
 * Executes a service request that returns a [Tariff] body.
 * See [calledServiceCallForUnit] for header details.
 *
 * @param builder the request builder describing the service call
 * @param apiClient the API client providing config, locale and the HTTP client
 * @return [ApiResult.Success] with the [Tariff], or [ApiResult.Failure] on error
 */
@Suppress("TooGenericExceptionCaught")
internal suspend inline fun CoroutineScope.calledTariffServiceCall(
    builder: HttpRequestBuilder,
    apiClient: ServiceApiClient,
): ApiResult<Tariff> {
    // Only requests that carry a body get this header
    if (builder.body != EmptyContent) {
        builder.header(HeaderKeyConstants.contentType, UserAgentProvider.Default.value())
    }
    // Header setup sits outside the try. An error thrown while reading config or locale reaches
    // the caller instead of a Failure.
    val clientInfo = apiClient.getAppConfig().clientInfo()
    // Built as appVersion/buildNumber, ktor/ktorVersion and platform/osVersion, separated by
    // spaces.
    val userAgent =
        with(clientInfo) { "${appVersion()}/${buildNumber()} ktor/${ktorVersion()} ${platform()}/${osVersion()}" }
    builder.header(HeaderKeyConstants.acceptLanguage, apiClient.getLocaleProvider().languageTag())
    builder.header(HeaderKeyConstants.clientIdHeader, clientInfo.clientId())
    // Only the text before the first hyphen is kept, so "de-DE" yields "de".
    builder.header(HeaderKeyConstants.localeHeader, clientInfo.locale().split("-")[0])
    builder.header(HeaderKeyConstants.userAgent, userAgent)
    return try {
        val httpClient = apiClient.getClient()
        val response = HttpStatement(builder, httpClient).execute()
        // The type stays null where it can't be resolved at runtime
        val bodyType: KType? =
            try {
                typeOf<Tariff>()
            } catch (e: Throwable) {
                null
            }
        // A body that isn't a Tariff fails the cast and is returned as a Failure.
        ApiResult.Success(response.call.receive(TypeInfo(Tariff::class, bodyType)) as Tariff)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // Logged with the URL, then wrapped rather than rethrown.
        Logger2.LoggerInstance.error(this, "Error calling Acme Service: " + builder.url.buildString(), e)
        ApiResult.Failure(e)
    }
}
