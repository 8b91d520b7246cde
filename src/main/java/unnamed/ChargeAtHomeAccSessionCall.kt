/*
 * Wraps one prepared ktor request: invoking it stamps the shared client headers onto the builder,
 * executes it on the factory's client and turns the decoded body, or any error other than
 * cancellation, into an ApiResult. Header values come from the factory's app config and locale
 * provider.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeAccSessionResponse
import kotlin.reflect.typeOf
import io.ktor.util.reflect.TypeInfo

/**
 * Sends [request] with the common client headers and decodes the response body as [ChargeAtHomeAccSessionResponse].
 * Any failure while sending or decoding is logged and returned as [ApiResult.Failure].
 */
public class ChargeAtHomeAccSessionCall(private val request: HttpRequestBuilder, private val factory: ApiRequestFactory) {

  public suspend operator fun invoke(scope: CoroutineContextHolder): ApiResult<ChargeAtHomeAccSessionResponse> {
    // Only a request that carries a body is declared as JSON, so a body-less GET gets no
    // Content-Type.
    if (request.content() != EmptyContent) {
      HeaderWriter.header(request, HeaderNames.HeaderKeyConstants.contentType(), ContentTypes.Application.Json.value())
    }

    val info = ApiRequestFactory.getAppConfig(factory).appInfo()
    // For example "App", "1.2", "2.3", "Android" and "14" give "App/1.2 ktor/2.3 Android/14".
    val userAgent = "${info.appName()}/${info.appVersion()} ktor/${info.ktorVersion()} ${info.osName()}/${info.osVersion()}"

    val headers = HeaderNames.HeaderKeyConstants
    HeaderWriter.header(request, headers.acceptLanguage(), ApiRequestFactory.getLocaleProvider(factory).language())
    HeaderWriter.header(request, ClientHeaders.clientHeader(headers), info.clientInfo())
    HeaderWriter.header(request, ClientHeaders.versionHeader(headers), info.versionName().split("-")[0])
    HeaderWriter.header(request, headers.userAgent(), userAgent)

    // Header setup sits outside this try, so an exception raised there reaches the caller rather
    // than becoming a Failure.
    return try {
      val client = ApiRequestFactory.getClient(factory)
      val http = HttpStatement(request, client).execute()
      val call = http.call()
      val type = try {
        typeOf<ChargeAtHomeAccSessionResponse>()
      } catch (e: Throwable) {
        null
      }
      val typeInfo = TypeInfo(ChargeAtHomeAccSessionResponse::class, type)
      ApiResult.Success(call.body(typeInfo) as ChargeAtHomeAccSessionResponse)
    } catch (e: Throwable) {
      // Cancellation is rethrown so the caller's coroutine still stops instead of receiving a
      // Failure.
      if (e is kotlinx.coroutines.CancellationException) throw e
      Logger2.LoggerInstance.error(scope, "Error calling Acme Service: ${request.url().buildEncodedPath()}", e)
      ApiResult.Failure(e)
    }
  }
}
