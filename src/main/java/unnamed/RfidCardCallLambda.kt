/*
 * Sends one prepared HTTP request and turns the reply into an ApiResult holding an RfidCard.
 * invoke first writes content, language, app and user-agent headers onto the caller's builder,
 * using values from the factory's app config and locale provider. It then runs the request with
 * the factory's client and decodes the body. Any failure except coroutine cancellation is logged
 * with the request path and returned as a Failure rather than thrown.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class RfidCardCallLambda (
    private val request: HttpRequestBuilder,
    private val factory: ApiRequestFactory
) {

    /**
     * The headers are written before HttpStatement executes, because the request is sent as the
     * builder stands at that moment.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<RfidCard> {

        if (request.body() != EmptyContent) {
            HeaderWriter.put(request, HeaderKeyConstants.contentType(), ContentTypes.Application.json.text())
        }

        val appInfo = factory.getAppConfig().clientInfo()

        val ua = "${appInfo.appName()}/${appInfo.appVersion()} ktor/${appInfo.ktorVersion()} ${appInfo.platformName()}/${appInfo.platformVersion()}"

        HeaderWriter.put(request, HeaderKeyConstants.acceptLanguage(), factory.getLocaleProvider().languageTag())
        HeaderWriter.put(request, HeaderNames.appIdHeader(HeaderKeyConstants), appInfo.appId())
        // Only the text before the first dash is sent, so a versionName of 1.2-dev goes out as
        // 1.2, and one with no dash is sent whole.
        HeaderWriter.put(request, HeaderNames.versionHeader(HeaderKeyConstants), appInfo.versionName().split("-")[0])
        HeaderWriter.put(request, HeaderKeyConstants.userAgent(), ua)

        return try {
            val resp = HttpStatement(
                request,
                factory.getClient()
            ).execute()

            // receive gives back an untyped value, so the cast is needed; a body that does not
            // decode to RfidCard throws here and ends in the catch below.
            val result: RfidCard = resp.call().receive(TypeInfo(RfidCard::class, try { typeOf<RfidCard>() } catch (t: Throwable) { null })) as RfidCard

            ApiResult.Success(result)

        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // as a failed call.
            if (t is kotlinx.coroutines.CancellationException) throw t
            Logger2.error(
                scope,
                "Error calling Acme Service: ${request.url().buildEncodedPath()}",
                t
            )

            ApiResult.Failure(t)
        }
    }
}
