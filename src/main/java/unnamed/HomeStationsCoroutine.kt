/*
 * Performs the home-stations call. It adds the shared client headers to the caller's request
 * builder, executes the request with the factory's HTTP client and decodes the response into
 * GetHomeStationsResponse. The header steps run outside the try block, so an exception thrown
 * while reading client info or the locale reaches the caller directly instead of becoming a
 * Failure.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetHomeStationsResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public suspend inline fun CoroutineContextHolder.homeStationsCoroutine(request: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<GetHomeStationsResponse> {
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
        val kc: KClass<GetHomeStationsResponse> = GetHomeStationsResponse::class
        // the type stays null when it can't be resolved
        val type: KType? = try {
            typeOf<GetHomeStationsResponse>()
        } catch (e: Throwable) {
            null
        }
        ApiResult.Success<GetHomeStationsResponse>(response.call.receiveBody(TypeInfo(kc, type)) as GetHomeStationsResponse)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger2.logSink.error(this, "Error calling Northwind Service: ${request.url().buildEncodedPath()}", e)
        ApiResult.Failure(e)
    }
}
