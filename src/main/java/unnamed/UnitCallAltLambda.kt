/*
 * Runs a prepared request whose reply carries no data for the caller and reports the outcome as
 * ApiResult<Unit>. Before sending, invoke adds a JSON Content-Type when a body exists, and always
 * adds Accept-Language, app id, shortened version and User-Agent headers taken from the factory. A
 * Throwable raised while sending or reading becomes a logged Failure, while a
 * CancellationException is rethrown untouched.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class UnitCallAltLambda (
    private val request: HttpRequestBuilder,
    private val factory: ApiRequestFactory
) {

    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {

        // A request left with EmptyContent goes out with no Content-Type header.
        if (request.body() != EmptyContent) {
            HeaderWriter.put(request, HeaderKeyConstants.contentType(), ContentTypes.Application.json.text())
        }

        val appInfo = factory.getAppConfig().clientInfo()

        val ua = "${appInfo.appName()}/${appInfo.appVersion()} ktor/${appInfo.ktorVersion()} ${appInfo.platformName()}/${appInfo.platformVersion()}"

        HeaderWriter.put(request, HeaderKeyConstants.acceptLanguage(), factory.getLocaleProvider().languageTag())
        HeaderWriter.put(request, HeaderNames.appIdHeader(HeaderKeyConstants), appInfo.appId())
        // split("-")[0] drops any suffix after the first dash, so 1.2-dev is sent as 1.2.
        HeaderWriter.put(request, HeaderNames.versionHeader(HeaderKeyConstants), appInfo.versionName().split("-")[0])
        HeaderWriter.put(request, HeaderKeyConstants.userAgent(), ua)

        return try {
            val resp = HttpStatement(
                request,
                factory.getClient()
            ).execute()

            // Even as Unit, the reply passes through the client's receive step, so a reply it
            // cannot read throws and becomes a Failure, not a Success.
            val result: Unit = resp.call().receive(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (t: Throwable) { null })) as Unit

            ApiResult.Success(result)

        } catch (t: Throwable) {
            if (t is kotlinx.coroutines.CancellationException) throw t
            // The message includes the encoded URL path, which ties each logged error to its
            // endpoint.
            Logger2.error(
                scope,
                "Error calling Acme Service: ${request.url().buildEncodedPath()}",
                t
            )

            ApiResult.Failure(t)
        }
    }
}
