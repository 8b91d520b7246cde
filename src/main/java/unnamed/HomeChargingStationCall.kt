/*
 * Performs one HTTP call and delivers the HomeChargingStation decoded from the response, or the
 * caught error, as an ApiResult. All headers are set before the try block, so app config, locale
 * provider and app info must be available; the client is fetched from the factory only inside the
 * try.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import kotlin.reflect.typeOf
import io.ktor.util.reflect.TypeInfo

/**
 * Sends [request] with the common client headers and decodes the response body as [HomeChargingStation].
 * Any failure while sending or decoding is logged and returned as [ApiResult.Failure].
 */
public class HomeChargingStationCall(private val request: HttpRequestBuilder, private val factory: ApiRequestFactory) {

  public suspend operator fun invoke(scope: CoroutineContextHolder): ApiResult<HomeChargingStation> {
    if (request.content() != EmptyContent) {
      HeaderWriter.header(request, HeaderNames.HeaderKeyConstants.contentType(), ContentTypes.Application.Json.value())
    }

    val info = ApiRequestFactory.getAppConfig(factory).appInfo()
    // The user agent lists the app, ktor and the operating system, each as name/version, separated
    // by spaces.
    val userAgent = "${info.appName()}/${info.appVersion()} ktor/${info.ktorVersion()} ${info.osName()}/${info.osVersion()}"

    val headers = HeaderNames.HeaderKeyConstants
    HeaderWriter.header(request, headers.acceptLanguage(), ApiRequestFactory.getLocaleProvider(factory).language())
    HeaderWriter.header(request, ClientHeaders.clientHeader(headers), info.clientInfo())
    HeaderWriter.header(request, ClientHeaders.versionHeader(headers), info.versionName().split("-")[0])
    HeaderWriter.header(request, headers.userAgent(), userAgent)

    return try {
      val client = ApiRequestFactory.getClient(factory)
      val http = HttpStatement(request, client).execute()
      val call = http.call()
      // Any error while building the reflected type is swallowed and null is used instead, so
      // decoding then relies on the class alone.
      val type = try {
        typeOf<HomeChargingStation>()
      } catch (e: Throwable) {
        null
      }
      val typeInfo = TypeInfo(HomeChargingStation::class, type)
      ApiResult.Success(call.body(typeInfo) as HomeChargingStation)
    } catch (e: Throwable) {
      // Checked first in the catch, this rethrows cancellation before logging, so cancelled calls
      // are neither logged nor returned as a Failure.
      if (e is kotlinx.coroutines.CancellationException) throw e
      Logger2.LoggerInstance.error(scope, "Error calling Acme Service: ${request.url().buildEncodedPath()}", e)
      ApiResult.Failure(e)
    }
  }
}
