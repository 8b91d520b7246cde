/*
 * Fetches a subscription the same way as the other request helpers: shared headers are added to
 * the builder, the request runs on the factory's client, and the body is decoded as a
 * Subscription. Nothing in this function repeats the call. One attempt is made, and its result or
 * error is returned.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getSubscriptionRetry(
    request: HttpRequestBuilder,
    requestFactory: ApiRequestFactory
): ApiResult<Subscription> {

    // Only requests that carry a body declare a JSON content type.
    if (request.body != EmptyContent) {
        // The check compares against the shared EmptyContent object, which is the builder's body
        // until one is set, so a request without a body gets no Content-Type.
        request.header(HttpHeaders.ContentType, ContentType.Application.Json)
    }

    val appConfig: ClientInfo = requestFactory.appConfig.get()
    val userAgent: String =
        "${appConfig.appName()}/${appConfig.appVersion()} ktor/${appConfig.ktorVersion()} ${appConfig.platformName()}/${appConfig.platformVersion()}"

    request.header(HttpHeaders.AcceptLanguage, requestFactory.headerProvider.value())
    request.header(HttpHeaders.AppId, appConfig.appId())
    request.header(HttpHeaders.AppLanguage, appConfig.locale().split("-")[0])
    request.header(HttpHeaders.UserAgent, userAgent)

    return try {
        val client: HttpClient = requestFactory.httpClient
        val response = HttpStatement(request, client).execute()
        ApiResult.Success(response.body<Subscription>())
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(this, "Error calling Wattly Service: " + request.url.toDisplayString(), e)
        ApiResult.Failure(e)
    }
}
