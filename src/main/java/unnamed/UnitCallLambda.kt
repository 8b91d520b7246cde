/*
 * Executes a prepared request whose reply body is not needed and returns ApiResult<Unit>. invoke
 * first puts a JSON Content-Type on requests that carry a body, and Accept-Language, app id,
 * trimmed version and User-Agent headers on every request, with values from the factory. It then
 * runs an HttpStatement on the factory's client. Errors other than cancellation are logged with
 * the request path and returned as Failure; cancellation propagates.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class UnitCallLambda (
    private val request: HttpRequestBuilder,
    private val factory: ApiRequestFactory
){

    /**
     * scope is not used to launch work here; it is handed to the logger only on failure.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {

        if (request.body() != EmptyContent) {
            HeaderWriter.put(request, HeaderKeyConstants.contentType(), ContentTypes.Application.json.text())
        }

        val appInfo = factory.getAppConfig().clientInfo()

        val ua = "${appInfo.appName()}/${appInfo.appVersion()} ktor/${appInfo.ktorVersion()} ${appInfo.platformName()}/${appInfo.platformVersion()}"

        HeaderWriter.put(request, HeaderKeyConstants.acceptLanguage(), factory.getLocaleProvider().languageTag())
        HeaderWriter.put(request, HeaderNames.appIdHeader(HeaderKeyConstants), appInfo.appId())
        // Only the text before the first dash of versionName is kept, so 1.2-dev is sent as 1.2.
        HeaderWriter.put(request, HeaderNames.versionHeader(HeaderKeyConstants), appInfo.versionName().split("-")[0])
        HeaderWriter.put(request, HeaderKeyConstants.userAgent(), ua)

        return try {
            val resp = HttpStatement(
                request,
                factory.getClient()
            ).execute()

            // The cast to Unit matches the typed result; if receive throws, control jumps straight
            // to the catch.
            val result: Unit = resp.call().receive(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (t: Throwable) { null })) as Unit

            ApiResult.Success(result)

        } catch (t: Throwable) {
            // Cancellation escapes the catch instead of being turned into a Failure.
            if (t is kotlinx.coroutines.CancellationException) throw t
            Logger2.error(
                scope,
                "Error calling Acme Service: ${request.url().buildEncodedPath()}",
                t
            )

            // Every non-cancellation error ends here, so the method itself never throws anything
            // except CancellationException.
            ApiResult.Failure(t)
        }
    }
}
