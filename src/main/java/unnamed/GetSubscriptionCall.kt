/*
 * Sends a request that fetches a subscription. It first adds JSON content type, locale, OS, device
 * and user-agent headers to the caller's builder, then runs it with the factory's client and
 * decodes the body as Subscription. The result is wrapped in ApiResult; any failure except
 * coroutine cancellation is logged and returned as Failure.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

suspend inline fun CoroutineContextHolder.getSubscriptionCall(
    request: HttpRequestBuilder,
    factory: ApiRequestFactory
): ApiResult<Subscription> {
    // Content type is declared only when a body is attached, so bodiless requests go out without
    // it.
    if (request.body != EmptyContent) {
        request.setHeader(HeaderNames.contentType(), ContentTypes.json.contentType())
    }

    val clientInfo = factory.appConfig.clientInfo()

    val userAgent =
        "${clientInfo.appName()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.platformName()}/${clientInfo.platformVersion()}"

    request.setHeader(HeaderNames.acceptLanguage(), factory.localeProvider.locale())
    request.setHeader(
        HeaderNames.osVersionKey(),
        clientInfo.osVersion()
    )
    // Only the text before the first hyphen is sent: "abc-123" gives "abc", and a name with no
    // hyphen is sent whole.
    request.setHeader(
        HeaderNames.manufacturerKey(),
        clientInfo.deviceName().split("-")[0]
    )
    request.setHeader(HeaderNames.userAgent(), userAgent)

    // runCatching also traps cancellation, so onFailure rethrows it to let the coroutine stop.
    // Every other error, including a failed decode, is logged with the encoded path and becomes
    // ApiResult.Failure.
    return runCatching {
        HttpStatement(request, factory.client)
            .execute()
            .body<Subscription>()
    }.mapCatching { ApiResult.Success(it) }.onFailure { e ->
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(
            source = this,
            message = "Error calling Voltaris API: ${request.url.buildEncodedPath()}",
            throwable = e
        )
    }.getOrElse { ApiResult.Failure(it) }
}
