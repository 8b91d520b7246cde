/*
 * Loads a single Subscriber. Client and locale headers are added to the request and the call is
 * executed. The body is converted to Subscriber and returned as Success, or the error is logged
 * and returned as Failure when sending or conversion throws.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import kotlinx.coroutines.CoroutineScope

public suspend fun requestSubscriber(scope: CoroutineScope, request: HttpRequestBuilder, client: EmspApiClient): ApiResult<Subscriber> {
    val logger = Logger2.logger
    if (request.body != EmptyContent) {
        request.addHeader(HeaderKeys.constants.userAgent, UserAgentProvider.headerValue())
    }
    // The config and header work sits outside the try, so an exception from getAppConfig or the
    // locale provider reaches the caller directly.
    val config = client.getAppConfig()
    val clientInfo = config.clientInfo
    val appNameVersion = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

    request.addHeader(HeaderKeys.constants.acceptLanguage, client.getLocaleProvider().locale)
    request.addHeader(HeaderKeys.constants.device, clientInfo.deviceModel)
    request.addHeader(HeaderKeys.constants.language, clientInfo.languageTag.split("-")[0])
    request.addHeader(HeaderKeys.constants.clientVersion, appNameVersion)
    // Only the call itself and the body conversion are turned into a failure result
    try {
        // typeInfo<Subscriber>() tells receive which type to produce, and the cast then narrows
        // its result to Subscriber.
        return ApiResult.Success(HttpStatement(request, client.getClient()).execute().converter().receive(typeInfo<Subscriber>()) as Subscriber)
    } catch (error: Throwable) {
        if (error is kotlinx.coroutines.CancellationException) throw error
        logger.error(scope, "Error calling Acme Service: ${request.url.buildUrlString()}", error)
        return ApiResult.Failure(error)
    }
}
