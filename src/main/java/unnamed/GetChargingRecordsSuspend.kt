/*
 * Sends a request that expects a list of charging records. It sets the content type only when a
 * body is present, appends client identification and language headers, runs the request through
 * the factory's client and returns Success with the decoded list. Any throwable except
 * cancellation is logged and returned as a Failure.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getChargingRecords(
        request: HttpRequestBuilder,
        requestFactory: ApiRequestFactory
): ApiResult<List<com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargingRecord>> {

    // Only requests that carry a body declare a JSON content type.
    if (request.body != EmptyContent) {
        request.header(HttpHeaders.ContentType, ContentType.Application.Json)
    }

    val appConfig: ClientInfo = requestFactory.appConfig.get()
    // Joins five config values into name/version pairs separated by spaces, with the ktor segment
    // fixed between the app pair and the platform pair.
    val userAgent: String =
            "${appConfig.appName()}/${appConfig.appVersion()} ktor/${appConfig.ktorVersion()} ${appConfig.platformName()}/${appConfig.platformVersion()}"

    request.header(HttpHeaders.AcceptLanguage, requestFactory.headerProvider.value())
    request.header(HttpHeaders.AppId, appConfig.appId())
    request.header(HttpHeaders.AppLanguage, appConfig.locale().split("-")[0])
    request.header(HttpHeaders.UserAgent, userAgent)

    return try {
        val client: HttpClient = requestFactory.httpClient
        val response: HttpResponse = HttpStatement(request, client).execute()
        ApiResult.Success(response.body<List<ChargingRecord>>())
    } catch (e: Throwable) {
        // The check runs before logging, so a cancelled call leaves no error log entry and reaches
        // the caller as an exception.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(this, "Error calling Wattly Service: " + request.url.toDisplayString(), e)
        ApiResult.Failure(e)
    }
}
