/*
 * Requests the savings data and returns it as ApiResult<SavingsBody>. The flow has three steps:
 * add headers to the request builder, execute it on the factory's client, then decode the
 * response. The user agent is built from five client-info values, and the language header carries
 * only the primary language subtag of the client locale.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

import com.lansanor.android.emsp.network.api.chargeAtHome.models.SavingsBody
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

public suspend inline fun CoroutineContextHolder.savingsCoroutine(request: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<SavingsBody> {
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
        // execute() sends the request and reads the response. Errors from sending, decoding or the
        // later cast all land in the catch below.
        val response = HttpStatement(request, factory.client).execute()
        val kc: KClass<SavingsBody> = SavingsBody::class
        // the type stays null when it can't be resolved
        val type: KType? = try {
            typeOf<SavingsBody>()
        } catch (e: Throwable) {
            null
        }
        ApiResult.Success<SavingsBody>(response.call.receiveBody(TypeInfo(kc, type)) as SavingsBody)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // The log entry uses the extension receiver as its source and includes the request URL's
        // encoded path and the throwable.
        Logger2.logSink.error(this, "Error calling Northwind Service: ${request.url().buildEncodedPath()}", e)
        ApiResult.Failure(e)
    }
}
