package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import io.ktor.client.request.header
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVInstallation
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

/**
 * Executes a service request that returns a [PVInstallation] body.
 * See [calledServiceCallForUnit] for header details.
 *
 * @param builder the request builder describing the service call
 * @param apiClient the API client providing config, locale and the HTTP client
 * @return [ApiResult.Success] with the [PVInstallation], or [ApiResult.Failure] on error
 */
@Suppress("TooGenericExceptionCaught")
internal suspend inline fun CoroutineScope.calledPvInstallationServiceCall(
    builder: HttpRequestBuilder,
    apiClient: ServiceApiClient,
): ApiResult<PVInstallation> {
    // Only requests that carry a body get this header
    if (builder.body != EmptyContent) {
        builder.header(HeaderKeyConstants.contentType, UserAgentProvider.Default.value())
    }
    // One clientInfo read feeds the user agent, client id and locale headers. Errors here are
    // thrown to the caller, not wrapped.
    val clientInfo = apiClient.getAppConfig().clientInfo()
    // Four parts joined into one string: appVersion/buildNumber, ktor/ktorVersion,
    // platform/osVersion.
    val userAgent =
        with(clientInfo) { "${appVersion()}/${buildNumber()} ktor/${ktorVersion()} ${platform()}/${osVersion()}" }
    builder.header(HeaderKeyConstants.acceptLanguage, apiClient.getLocaleProvider().languageTag())
    builder.header(HeaderKeyConstants.clientIdHeader, clientInfo.clientId())
    // Keeps only the language before the first hyphen: "de-DE" is sent as "de".
    builder.header(HeaderKeyConstants.localeHeader, clientInfo.locale().split("-")[0])
    builder.header(HeaderKeyConstants.userAgent, userAgent)
    return try {
        val httpClient = apiClient.getClient()
        val response = HttpStatement(builder, httpClient).execute()
        // The type stays null where it can't be resolved at runtime
        val bodyType: KType? =
            try {
                typeOf<PVInstallation>()
            } catch (e: Throwable) {
                null
            }
        // A body that isn't a PVInstallation fails the cast and ends as a Failure below.
        ApiResult.Success(response.call.receive(TypeInfo(PVInstallation::class, bodyType)) as PVInstallation)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // Every error from the call onward is logged with the request URL and returned, never
        // rethrown.
        Logger2.LoggerInstance.error(this, "Error calling Acme Service: " + builder.url.buildString(), e)
        ApiResult.Failure(e)
    }
}
