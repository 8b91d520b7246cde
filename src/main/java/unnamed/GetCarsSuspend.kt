/*
 * Adds shared client headers to a request builder, sends it with the factory's client and decodes
 * the response as a list of cars. The builder is changed in place before it is sent. Every
 * throwable from sending or decoding, except cancellation, comes back as a Failure instead of
 * propagating.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Car
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getCars(
    request: HttpRequestBuilder,
    requestFactory: ApiRequestFactory
): ApiResult<List<Car>> {

    // Only requests that carry a body declare a JSON content type.
    if (request.body != EmptyContent) {
        request.header(HttpHeaders.ContentType, ContentType.Application.Json)
    }

    val appConfig: ClientInfo = requestFactory.appConfig.get()
    val userAgent: String =
        "${appConfig.appName()}/${appConfig.appVersion()} ktor/${appConfig.ktorVersion()} ${appConfig.platformName()}/${appConfig.platformVersion()}"

    request.header(HttpHeaders.AcceptLanguage, requestFactory.headerProvider.value())
    request.header(HttpHeaders.AppId, appConfig.appId())
    // Keeps the part before the first hyphen, so a locale of "en-US" sends "en". A locale without
    // a hyphen is sent whole.
    request.header(HttpHeaders.AppLanguage, appConfig.locale().split("-")[0])
    request.header(HttpHeaders.UserAgent, userAgent)

    return try {
        val client: HttpClient = requestFactory.httpClient
        val response = HttpStatement(request, client).execute()
        ApiResult.Success(response.body<List<Car>>())
    } catch (e: Throwable) {
        // Cancellation has to propagate so the calling coroutine stops. Wrapping it in a Failure
        // would hide it from the caller.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(this, "Error calling Wattly Service: " + request.url.toDisplayString(), e)
        ApiResult.Failure(e)
    }
}
