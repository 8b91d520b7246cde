/*
 * Refreshes a subscription by sending the given request and decoding the body as Subscription. The
 * function fills in headers on the caller's builder before the call: JSON content type if a body
 * is set, plus locale, OS version, device prefix and user-agent. HTTP or decode errors are logged
 * and folded into ApiResult.Failure. Cancellation escapes instead, so a cancelled caller is not
 * handed a Failure value.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import kotlin.coroutines.cancellation.CancellationException
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

suspend inline fun CoroutineContextHolder.refreshSubscriptionCall(
    request: HttpRequestBuilder,
    factory: ApiRequestFactory
): ApiResult<Subscription> {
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
    // Only the segment before the first hyphen identifies the manufacturer; "abc-def" sends "abc".
    request.setHeader(
        HeaderNames.manufacturerKey(),
        clientInfo.deviceName().split("-")[0]
    )
    request.setHeader(HeaderNames.userAgent(), userAgent)

    return runCatching {
        HttpStatement(request, factory.client)
            .execute()
            .body<Subscription>()
    }.mapCatching { ApiResult.Success(it) }.onFailure { e ->
        if (e is CancellationException) throw e
        Logger.error(
            source = this,
            message = "Error calling Voltaris API: ${request.url.buildEncodedPath()}",
            throwable = e
        )
    }.getOrElse { ApiResult.Failure(it) }
}
