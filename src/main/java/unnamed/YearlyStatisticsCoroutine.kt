/*
 * Loads the yearly charging statistics in the same way as the other calls: a JSON content type
 * only when a body is set, then locale, device, language and user-agent headers, then execution on
 * the factory's client. The response is decoded into ChargeAtHomeYearlyChargingStatisticsResponse.
 * Every Throwable except cancellation ends as a logged ApiResult.Failure, so callers branch on the
 * result instead of catching.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeYearlyChargingStatisticsResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public suspend inline fun CoroutineContextHolder.yearlyStatisticsCoroutine(request: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<ChargeAtHomeYearlyChargingStatisticsResponse> {
    if (request.body != EmptyContent) {
        request.header(HeaderKeyConstants.contentTypeKey(), ContentTypes.Application.json())
    }
    val appConfig = factory.appConfig
    val clientInfo = appConfig.clientInfo
    val userAgent =
        "${clientInfo.platform()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"
    request.header(HeaderKeyConstants.localeKey(), factory.localeProvider.current())
    request.header(ClientHeaders.deviceModelKey(HeaderKeyConstants), clientInfo.deviceModel())
    // split("-") takes the first segment, so de-AT becomes de, and a locale with no hyphen is sent
    // whole.
    request.header(ClientHeaders.languageKey(HeaderKeyConstants), clientInfo.locale().split("-").get(0))
    request.header(HeaderKeyConstants.userAgentKey(), userAgent)
    return try {
        val response = HttpStatement(request, factory.client).execute()
        val kc: KClass<ChargeAtHomeYearlyChargingStatisticsResponse> = ChargeAtHomeYearlyChargingStatisticsResponse::class
        // the type stays null when it can't be resolved
        val type: KType? = try {
            // typeOf is evaluated inside its own try, so a failure here leaves only the KClass for
            // decoding instead of failing the call.
            typeOf<ChargeAtHomeYearlyChargingStatisticsResponse>()
        } catch (e: Throwable) {
            null
        }
        ApiResult.Success<ChargeAtHomeYearlyChargingStatisticsResponse>(response.call.receiveBody(TypeInfo(kc, type)) as ChargeAtHomeYearlyChargingStatisticsResponse)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger2.logSink.error(this, "Error calling Northwind Service: ${request.url().buildEncodedPath()}", e)
        // The throwable is kept in the Failure, so callers can still inspect the original cause
        // after it has been logged.
        ApiResult.Failure(e)
    }
}
