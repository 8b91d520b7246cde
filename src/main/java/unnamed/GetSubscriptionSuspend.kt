package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the shared headers to request and runs it. Any exception from sending or decoding, other than
 * cancellation, becomes a Failure and is never rethrown.
 */
internal suspend fun CoroutineScope.getSubscription(
    request: HttpRequestBuilder,
    requestFactory: ApiRequestFactory
): ApiResult<Subscription> {

    // Only requests that carry a body declare a JSON content type.
    if (request.body != EmptyContent) {
        request.header(HttpHeaders.ContentType, ContentType.Application.Json)
    }

    val appConfig: ClientInfo = requestFactory.appConfig.get()
    val userAgent: String =
        "${appConfig.appName()}/${appConfig.appVersion()} ktor/${appConfig.ktorVersion()} ${appConfig.platformName()}/${appConfig.platformVersion()}"

    // header() appends, so reusing this builder duplicates these headers.
    request.header(HttpHeaders.AcceptLanguage, requestFactory.headerProvider.value())
    request.header(HttpHeaders.AppId, appConfig.appId())
    // Keeps the part before the first hyphen: "de-DE" gives "de", and "de" passes through whole.
    request.header(HttpHeaders.AppLanguage, appConfig.locale().split("-")[0])
    request.header(HttpHeaders.UserAgent, userAgent)

    return try {
        val client: HttpClient = requestFactory.httpClient
        val response: HttpResponse = HttpStatement(request, client).execute()
        ApiResult.Success(response.body<Subscription>())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.error(this, "Error calling Wattly Service: " + request.url.toDisplayString(), e)
        ApiResult.Failure(e)
    }
}
