/*
 * Headers are written onto the caller's builder, the statement runs on the factory's client and
 * the body is decoded into a PatchHomeStationResponse with an explicit TypeInfo. Two ordered catch
 * clauses decide the result: cancellation is rethrown, and anything else is logged and wrapped.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PatchHomeStationResponse
import kotlin.reflect.typeOf
import io.ktor.util.reflect.TypeInfo
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends [request] with the common client headers and decodes the response body as [PatchHomeStationResponse].
 * Any failure while sending or decoding, other than cancellation, is logged and returned as [ApiResult.Failure].
 */
public class PatchHomeStationCall(private val request: HttpRequestBuilder, private val factory: ApiRequestFactory) {

  public suspend operator fun invoke(scope: CoroutineContextHolder): ApiResult<PatchHomeStationResponse> {
    // Comparing against EmptyContent separates a request with a payload from one without, and only
    // a request with a payload is labelled JSON.
    if (request.content() != EmptyContent) {
      HeaderWriter.header(request, HeaderNames.HeaderKeyConstants.contentType(), ContentTypes.Application.Json.value())
    }

    val info = ApiRequestFactory.getAppConfig(factory).appInfo()
    val userAgent = "${info.appName()}/${info.appVersion()} ktor/${info.ktorVersion()} ${info.osName()}/${info.osVersion()}"

    val headers = HeaderNames.HeaderKeyConstants
    HeaderWriter.header(request, headers.acceptLanguage(), ApiRequestFactory.getLocaleProvider(factory).language())
    HeaderWriter.header(request, ClientHeaders.clientHeader(headers), info.clientInfo())
    HeaderWriter.header(request, ClientHeaders.versionHeader(headers), info.versionName().split("-")[0])
    HeaderWriter.header(request, headers.userAgent(), userAgent)

    return try {
      // The client comes from the factory inside the try, so a failure to obtain it also becomes a
      // Failure.
      val client = ApiRequestFactory.getClient(factory)
      val http = HttpStatement(request, client).execute()
      val call = http.call()
      val type = try {
        typeOf<PatchHomeStationResponse>()
      } catch (e: Throwable) {
        null
      }
      val typeInfo = TypeInfo(PatchHomeStationResponse::class, type)
      ApiResult.Success(call.body(typeInfo) as PatchHomeStationResponse)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      // The log entry carries the scope and the request's encoded path together with the
      // exception.
      Logger2.LoggerInstance.error(scope, "Error calling Acme Service: ${request.url().buildEncodedPath()}", e)
      ApiResult.Failure(e)
    }
  }
}
