/*
 * Fetches the monthly charging statistics by adding client headers to the given request builder,
 * executing it on the factory's client and decoding the body into
 * ChargeAtHomeMonthlyChargingStatisticsResponse. The headers are written into the caller's builder
 * itself. Ktor's header() appends values, so running this twice with one builder sends each header
 * twice.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeMonthlyChargingStatisticsResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public suspend inline fun CoroutineContextHolder.monthlyStatisticsCoroutine(request: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<ChargeAtHomeMonthlyChargingStatisticsResponse> {
    if (request.body != EmptyContent) {
        request.header(HeaderKeyConstants.contentTypeKey(), ContentTypes.Application.json())
    }
    val appConfig = factory.appConfig
    val clientInfo = appConfig.clientInfo
    val userAgent =
        "${clientInfo.platform()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"
    request.header(HeaderKeyConstants.localeKey(), factory.localeProvider.current())
    request.header(ClientHeaders.deviceModelKey(HeaderKeyConstants), clientInfo.deviceModel())
    request.header(ClientHeaders.languageKey(HeaderKeyConstants), clientInfo.locale().split("-").get(0))
    request.header(HeaderKeyConstants.userAgentKey(), userAgent)
    return try {
        val response = HttpStatement(request, factory.client).execute()
        // The KClass is always available, and the full KType is added when it resolves. Both go
        // into TypeInfo so receiveBody can choose how to decode the body.
        val kc: KClass<ChargeAtHomeMonthlyChargingStatisticsResponse> = ChargeAtHomeMonthlyChargingStatisticsResponse::class
        // the type stays null when it can't be resolved
        val type: KType? = try {
            typeOf<ChargeAtHomeMonthlyChargingStatisticsResponse>()
        } catch (e: Throwable) {
            null
        }
        // The cast narrows receiveBody's untyped result. A mismatch throws ClassCastException,
        // which the catch below turns into a Failure, like network and decoding errors.
        ApiResult.Success<ChargeAtHomeMonthlyChargingStatisticsResponse>(response.call.receiveBody(TypeInfo(kc, type)) as ChargeAtHomeMonthlyChargingStatisticsResponse)
    } catch (e: Throwable) {
        // Cancellation is picked out inside the single catch and rethrown, so it still propagates
        // while every other Throwable is logged and wrapped.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger2.logSink.error(this, "Error calling Northwind Service: ${request.url().buildEncodedPath()}", e)
        ApiResult.Failure(e)
    }
}
