/*
 * Runs a prepared ktor request whose reply carries no useful payload and reports only success or
 * failure as an ApiResult of Unit. Headers are written first, then the statement is executed on
 * the factory's client and the body is read as Unit.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import kotlin.reflect.typeOf
import io.ktor.util.reflect.TypeInfo

/**
 * Sends [request] with the common client headers and decodes the response body as [Unit].
 * Any failure while sending or decoding is logged and returned as [ApiResult.Failure].
 */
public class ChargeAtHomeUnitCall(private val request: HttpRequestBuilder, private val factory: ApiRequestFactory) {

  public suspend operator fun invoke(scope: CoroutineContextHolder): ApiResult<Unit> {
    if (request.content() != EmptyContent) {
      HeaderWriter.header(request, HeaderNames.HeaderKeyConstants.contentType(), ContentTypes.Application.Json.value())
    }

    val info = ApiRequestFactory.getAppConfig(factory).appInfo()
    val userAgent = "${info.appName()}/${info.appVersion()} ktor/${info.ktorVersion()} ${info.osName()}/${info.osVersion()}"

    val headers = HeaderNames.HeaderKeyConstants
    HeaderWriter.header(request, headers.acceptLanguage(), ApiRequestFactory.getLocaleProvider(factory).language())
    HeaderWriter.header(request, ClientHeaders.clientHeader(headers), info.clientInfo())
    // Only the part before the first hyphen is sent, so "3.4.0-beta" becomes "3.4.0"; a name
    // without a hyphen is sent whole.
    HeaderWriter.header(request, ClientHeaders.versionHeader(headers), info.versionName().split("-")[0])
    HeaderWriter.header(request, headers.userAgent(), userAgent)

    return try {
      val client = ApiRequestFactory.getClient(factory)
      val http = HttpStatement(request, client).execute()
      val call = http.call()
      // If building the reflected Kotlin type throws, null is passed on and the TypeInfo then
      // carries only the class.
      val type = try {
        typeOf<Unit>()
      } catch (e: Throwable) {
        null
      }
      val typeInfo = TypeInfo(Unit::class, type)
      // A decoded value that is not Unit fails this cast, and the resulting exception is caught
      // below as a Failure.
      ApiResult.Success(call.body(typeInfo) as Unit)
    } catch (e: Throwable) {
      if (e is kotlinx.coroutines.CancellationException) throw e
      Logger2.LoggerInstance.error(scope, "Error calling Acme Service: ${request.url().buildEncodedPath()}", e)
      ApiResult.Failure(e)
    }
  }
}
