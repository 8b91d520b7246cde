/*
 * Fetches a list of invoices. It adds client, device and language headers to the caller's request
 * builder, runs the request on the client's HTTP client and converts the response body to
 * List<Invoice>. The result is wrapped in ApiResult, and errors are logged with the request URL
 * and returned as Failure.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.typeInfo
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Invoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

public suspend fun requestInvoices(scope: CoroutineScope, request: HttpRequestBuilder, client: EmspApiClient): ApiResult<List<Invoice>> {
    val logger = Logger2.logger
    // A user-agent header is added only when the request has a body; a request whose body is still
    // EmptyContent gets none from this function.
    if (request.body != EmptyContent) {
        request.addHeader(HeaderKeys.constants.userAgent, UserAgentProvider.headerValue())
    }
    val config = client.getAppConfig()
    val clientInfo = config.clientInfo
    val appNameVersion = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

    request.addHeader(HeaderKeys.constants.acceptLanguage, client.getLocaleProvider().locale)
    request.addHeader(HeaderKeys.constants.device, clientInfo.deviceModel)
    request.addHeader(HeaderKeys.constants.language, clientInfo.languageTag.split("-")[0])
    request.addHeader(HeaderKeys.constants.clientVersion, appNameVersion)
    // Only the call itself and the body conversion are turned into a failure result
    try {
        return ApiResult.Success(HttpStatement(request, client.getClient()).execute().converter().receive(typeInfo<List<Invoice>>()) as List<Invoice>)
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (error: Throwable) {
        logger.error(scope, "Error calling Acme Service: ${request.url.buildUrlString()}", error)
        return ApiResult.Failure(error)
    }
}
