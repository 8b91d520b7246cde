/*
 * Runs a prepared request with no meaningful reply body and yields ApiResult<Unit> once the call
 * finishes. invoke adds headers to the caller's builder in a fixed order before sending:
 * Content-Type when needed, then Accept-Language, app id, version and User-Agent. The version and
 * User-Agent values come from the factory's client info. HttpStatement executes the request on the
 * factory's client. Any error other than cancellation is logged with the scope and path and then
 * returned as Failure.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class UnitCallBackupAltLambda (
    private val request: HttpRequestBuilder,
    private val factory: ApiRequestFactory
) {

    /**
     * invoke is a suspend function, so it must be called from a coroutine; scope is used only for
     * the log call when the request fails.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {

        // Only a non-empty body gets a JSON Content-Type. An EmptyContent request carries none.
        if (request.body() != EmptyContent) {

            HeaderWriter.put(request, HeaderKeyConstants.contentType(), ContentTypes.Application.json.text())
        }

        val appInfo = factory.getAppConfig().clientInfo()

        // The User-Agent joins three name/version pairs with spaces: app, ktor and platform.
        val ua = "${appInfo.appName()}/${appInfo.appVersion()} ktor/${appInfo.ktorVersion()} ${appInfo.platformName()}/${appInfo.platformVersion()}"

        HeaderWriter.put(request, HeaderKeyConstants.acceptLanguage(), factory.getLocaleProvider().languageTag())
        HeaderWriter.put(request, HeaderNames.appIdHeader(HeaderKeyConstants), appInfo.appId())
        // Only the part of versionName before its first dash is sent, so 1.2-dev becomes 1.2.
        HeaderWriter.put(request, HeaderNames.versionHeader(HeaderKeyConstants), appInfo.versionName().split("-")[0])
        HeaderWriter.put(request, HeaderKeyConstants.userAgent(), ua)

        return try {
            // execute sends the request and suspends until the response arrives; network errors
            // thrown here are caught below.
            val resp = HttpStatement(
                request,
                factory.getClient()
            ).execute()
            
            // typeOf failures are swallowed to null, leaving TypeInfo with just the Unit
            // class.
            val result: Unit = resp.call().receive(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (t: Throwable) { null })) as Unit

            ApiResult.Success(result)

        } catch (t: Throwable) {
            // CancellationException is let through so structured cancellation still works.
            if (t is kotlinx.coroutines.CancellationException) throw t
            Logger2.error(
                scope,
                "Error calling Acme Service: ${request.url().buildEncodedPath()}",
                t
            )

            // Failure keeps the original Throwable, so callers can examine the cause.
            ApiResult.Failure(t)
        }
    }
}
