/*
 * Sends a card-pairing request and decodes the response as PairCardResponse. Headers are written
 * onto the caller's builder before execution: content type when a body exists, locale, OS version,
 * device prefix and a composed user-agent. A successful decode becomes ApiResult.Success.
 * Cancellation is rethrown, and any other throwable is logged and returned as ApiResult.Failure.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse

suspend inline fun CoroutineContextHolder.pairCardCall(
    request: HttpRequestBuilder,
    factory: ApiRequestFactory
): ApiResult<PairCardResponse> {
    if (request.body != EmptyContent) {
        request.setHeader(HeaderNames.contentType(), ContentTypes.json.contentType())
    }

    val clientInfo = factory.appConfig.clientInfo()

    // The user-agent takes the form "app/version ktor/version platform/version", built from five
    // clientInfo values.
    val userAgent =
        "${clientInfo.appName()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.platformName()}/${clientInfo.platformVersion()}"

    request.setHeader(HeaderNames.acceptLanguage(), factory.localeProvider.locale())
    request.setHeader(
        HeaderNames.osVersionKey(),
        clientInfo.osVersion()
    )
    // split("-")[0] never fails on a plain string: with no hyphen it yields the whole device name.
    request.setHeader(
        HeaderNames.manufacturerKey(),
        clientInfo.deviceName().split("-")[0]
    )
    request.setHeader(HeaderNames.userAgent(), userAgent)

    return runCatching {
        HttpStatement(request, factory.client)
            .execute()
            .body<PairCardResponse>()
    }.mapCatching { ApiResult.Success(it) }.onFailure { e ->
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(
            source = this,
            message = "Error calling Voltaris API: ${request.url.buildEncodedPath()}",
            throwable = e
        )
    }.getOrElse { ApiResult.Failure(it) }
}
