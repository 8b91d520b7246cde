/*
 * Loads a single Subscription by adding client identification and language headers to the caller's
 * request, executing it and converting the body to Subscription inside an ApiResult.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.CoroutineScope

public suspend fun requestSubscription(scope: CoroutineScope, request: HttpRequestBuilder, client: EmspApiClient): ApiResult<Subscription> {
    val logger = Logger2.logger
    // The user-agent header depends on a body being set; without one, this function adds only the
    // four headers below.
    if (request.body != EmptyContent) {
        request.addHeader(HeaderKeys.constants.userAgent, UserAgentProvider.headerValue())
    }
    val config = client.getAppConfig()
    val clientInfo = config.clientInfo
    // With appName App, appVersion 1.2, ktorVersion 2.3, osName Android and osVersion 14, this
    // yields "App/1.2 ktor/2.3 Android/14".
    val appNameVersion = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

    request.addHeader(HeaderKeys.constants.acceptLanguage, client.getLocaleProvider().locale)
    request.addHeader(HeaderKeys.constants.device, clientInfo.deviceModel)
    request.addHeader(HeaderKeys.constants.language, clientInfo.languageTag.split("-")[0])
    request.addHeader(HeaderKeys.constants.clientVersion, appNameVersion)
    // Only the call itself and the body conversion are turned into a failure result
    try {
        return ApiResult.Success(HttpStatement(request, client.getClient()).execute().converter().receive(typeInfo<Subscription>()) as Subscription)
    } catch (error: Throwable) {
        if (error is kotlinx.coroutines.CancellationException) throw error
        // The log entry includes the full URL built from the request, together with the error
        // itself.
        logger.error(scope, "Error calling Acme Service: ${request.url.buildUrlString()}", error)
        return ApiResult.Failure(error)
    }
}
