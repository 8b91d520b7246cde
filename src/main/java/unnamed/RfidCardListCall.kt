/*
 * Fetches RFID cards as List<RfidCard>. It adds client headers to the given request, sends it
 * through the client's HTTP client and wraps either the decoded body or the error in ApiResult.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.CoroutineScope

public suspend fun requestRfidCards(scope: CoroutineScope, request: HttpRequestBuilder, client: EmspApiClient): ApiResult<List<RfidCard>> {
    val logger = Logger2.logger
    if (request.body != EmptyContent) {
        request.addHeader(HeaderKeys.constants.userAgent, UserAgentProvider.headerValue())
    }
    val config = client.getAppConfig()
    val clientInfo = config.clientInfo
    val appNameVersion = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

    request.addHeader(HeaderKeys.constants.acceptLanguage, client.getLocaleProvider().locale)
    request.addHeader(HeaderKeys.constants.device, clientInfo.deviceModel)
    // Only the part before the first hyphen is sent, so a tag of "de-AT" yields "de", and a tag
    // without a hyphen is sent whole.
    request.addHeader(HeaderKeys.constants.language, clientInfo.languageTag.split("-")[0])
    request.addHeader(HeaderKeys.constants.clientVersion, appNameVersion)
    // Only the call itself and the body conversion are turned into a failure result
    try {
        return ApiResult.Success(HttpStatement(request, client.getClient()).execute().converter().receive(typeInfo<List<RfidCard>>()) as List<RfidCard>)
    } catch (error: Throwable) {
        // Cancellation is rethrown before logging so that a cancelled coroutine ends rather than
        // turning into a Failure result.
        if (error is kotlinx.coroutines.CancellationException) throw error
        logger.error(scope, "Error calling Acme Service: ${request.url.buildUrlString()}", error)
        return ApiResult.Failure(error)
    }
}
