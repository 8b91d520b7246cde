/*
 * Sends a prepared request and reports whether it succeeded as ApiResult<Unit>, with no payload on
 * success. invoke decorates the caller's builder with a Content-Type when a body is set, and with
 * locale, app id, version and User-Agent headers from the factory. It then executes the request on
 * the factory's client and receives the reply as Unit. A Throwable from any of these steps is
 * logged and wrapped as Failure, while coroutine cancellation is rethrown.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

class UnitCallBackupLambda (
    private val request: HttpRequestBuilder,
    private val factory: ApiRequestFactory
){

    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {

        if (request.body() != EmptyContent) {
            HeaderWriter.put(request, HeaderKeyConstants.contentType(), ContentTypes.Application.json.text())
        }

        // Client info is read once per call, and every header below draws from this same object.
        val appInfo = factory.getAppConfig().clientInfo()

        val ua = "${appInfo.appName()}/${appInfo.appVersion()} ktor/${appInfo.ktorVersion()} ${appInfo.platformName()}/${appInfo.platformVersion()}"

        // The language tag is fetched from the locale provider on each invocation, so a locale
        // change is picked up by the next call.
        HeaderWriter.put(request, HeaderKeyConstants.acceptLanguage(), factory.getLocaleProvider().languageTag())
        HeaderWriter.put(request, HeaderNames.appIdHeader(HeaderKeyConstants), appInfo.appId())
        HeaderWriter.put(request, HeaderNames.versionHeader(HeaderKeyConstants), appInfo.versionName().split("-")[0])
        HeaderWriter.put(request, HeaderKeyConstants.userAgent(), ua)

        return try {
            val resp = HttpStatement(
                request,
                factory.getClient()
            ).execute()

            // If typeOf throws, TypeInfo is built with a null type and just the Unit class.
            val result: Unit = resp.call().receive(TypeInfo(Unit::class, try { typeOf<Unit>() } catch (t: Throwable) { null })) as Unit

            ApiResult.Success(result)

        } catch (t: Throwable) {
            // Rethrowing cancellation keeps a cancelled caller from getting a Failure result.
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
