/*
 * Fetches a list of subscriptions as List<Subscription>. Headers describing the app, device and
 * language are added to the request, which is then executed and its body converted, with the
 * result or the error wrapped in ApiResult.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.CoroutineScope

public suspend fun requestSubscriptions(scope: CoroutineScope, request: HttpRequestBuilder, client: EmspApiClient): ApiResult<List<Subscription>> {
    val logger = Logger2.logger
    if (request.body != EmptyContent) {
        request.addHeader(HeaderKeys.constants.userAgent, UserAgentProvider.headerValue())
    }
    val config = client.getAppConfig()
    val clientInfo = config.clientInfo
    val appNameVersion = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

    request.addHeader(HeaderKeys.constants.acceptLanguage, client.getLocaleProvider().locale)
    request.addHeader(HeaderKeys.constants.device, clientInfo.deviceModel)
    // For a languageTag such as "en-GB", the header gets "en", the first hyphen-separated piece.
    request.addHeader(HeaderKeys.constants.language, clientInfo.languageTag.split("-")[0])
    request.addHeader(HeaderKeys.constants.clientVersion, appNameVersion)
    // Only the call itself and the body conversion are turned into a failure result
    try {
        // At runtime the cast checks only that the result is a List; the element type Subscription
        // comes from the typeInfo handed to receive.
        return ApiResult.Success(HttpStatement(request, client.getClient()).execute().converter().receive(typeInfo<List<Subscription>>()) as List<Subscription>)
    } catch (error: Throwable) {
        // Cancellation skips both the log and the Failure result and propagates unchanged.
        if (error is kotlinx.coroutines.CancellationException) throw error
        logger.error(scope, "Error calling Acme Service: ${request.url.buildUrlString()}", error)
        return ApiResult.Failure(error)
    }
}
