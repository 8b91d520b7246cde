/*
 * Sends a prepared Ktor request for the charging schedule and returns the decoded body wrapped in
 * an ApiResult. First it changes the caller's request builder: it adds a JSON content type when a
 * body is present, then locale, device model, language and user-agent headers taken from the
 * factory's client info and locale provider. Only then does it execute the request on the
 * factory's client. A failure during execution or decoding is logged and returned as
 * ApiResult.Failure, while cancellation is rethrown.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlin.coroutines.cancellation.CancellationException

public suspend inline fun CoroutineContextHolder.chargingScheduleCoroutine(request: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<ChargingScheduleResponse> {
    // A request without a body, such as a plain read, gets no JSON content type.
    if (request.body != EmptyContent) {
        request.header(HeaderKeyConstants.contentTypeKey(), ContentTypes.Application.json())
    }
    val appConfig = factory.appConfig
    val clientInfo = appConfig.clientInfo
    val userAgent =
        "${clientInfo.platform()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"
    request.header(HeaderKeyConstants.localeKey(), factory.localeProvider.current())
    request.header(ClientHeaders.deviceModelKey(HeaderKeyConstants), clientInfo.deviceModel())
    // Only the part before the first hyphen is sent, so a locale of en-GB yields en.
    request.header(ClientHeaders.languageKey(HeaderKeyConstants), clientInfo.locale().split("-").get(0))
    request.header(HeaderKeyConstants.userAgentKey(), userAgent)
    return try {
        val response = HttpStatement(request, factory.client).execute()
        val kc: KClass<ChargingScheduleResponse> = ChargingScheduleResponse::class
        // the type stays null when it can't be resolved
        val type: KType? = try {
            typeOf<ChargingScheduleResponse>()
        } catch (e: Throwable) {
            null
        }
        ApiResult.Success<ChargingScheduleResponse>(response.call.receiveBody(TypeInfo(kc, type)) as ChargingScheduleResponse)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger2.logSink.error(this, "Error calling Northwind Service: ${request.url().buildEncodedPath()}", e)
        ApiResult.Failure(e)
    }
}
