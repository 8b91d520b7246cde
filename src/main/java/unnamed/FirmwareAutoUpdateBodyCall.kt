/*
 * Executes a prepared ktor request and decodes its reply into a FirmwareAutoUpdateBody wrapped in
 * ApiResult.Success. It writes JSON, language, client, version and user-agent headers into the
 * shared request builder before sending, then logs any error other than cancellation with the
 * request path and returns it as ApiResult.Failure.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareAutoUpdateBody
import kotlin.reflect.typeOf
import io.ktor.util.reflect.TypeInfo

/**
 * Sends [request] with the common client headers and decodes the response body as [FirmwareAutoUpdateBody].
 * Any failure while sending or decoding is logged and returned as [ApiResult.Failure].
 */
public class FirmwareAutoUpdateBodyCall(private val request: HttpRequestBuilder, private val factory: ApiRequestFactory) {

  public suspend operator fun invoke(scope: CoroutineContextHolder): ApiResult<FirmwareAutoUpdateBody> {
    if (request.content() != EmptyContent) {
      HeaderWriter.header(request, HeaderNames.HeaderKeyConstants.contentType(), ContentTypes.Application.Json.value())
    }

    val info = ApiRequestFactory.getAppConfig(factory).appInfo()
    val userAgent = "${info.appName()}/${info.appVersion()} ktor/${info.ktorVersion()} ${info.osName()}/${info.osVersion()}"

    val headers = HeaderNames.HeaderKeyConstants
    // The Accept-Language value is whatever the factory's locale provider reports at call time,
    // not a value fixed at construction.
    HeaderWriter.header(request, headers.acceptLanguage(), ApiRequestFactory.getLocaleProvider(factory).language())
    HeaderWriter.header(request, ClientHeaders.clientHeader(headers), info.clientInfo())
    HeaderWriter.header(request, ClientHeaders.versionHeader(headers), info.versionName().split("-")[0])
    HeaderWriter.header(request, headers.userAgent(), userAgent)

    return try {
      val client = ApiRequestFactory.getClient(factory)
      // A transport error thrown while the statement executes is caught by the outer handler
      // rather than escaping.
      val http = HttpStatement(request, client).execute()
      val call = http.call()
      val type = try {
        typeOf<FirmwareAutoUpdateBody>()
      } catch (e: Throwable) {
        null
      }
      val typeInfo = TypeInfo(FirmwareAutoUpdateBody::class, type)
      ApiResult.Success(call.body(typeInfo) as FirmwareAutoUpdateBody)
    } catch (e: Throwable) {
      // Cancellation passes through unchanged so structured concurrency can tear the coroutine
      // down.
      if (e is kotlinx.coroutines.CancellationException) throw e
      Logger2.LoggerInstance.error(scope, "Error calling Acme Service: ${request.url().buildEncodedPath()}", e)
      ApiResult.Failure(e)
    }
  }
}
