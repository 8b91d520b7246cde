/*
 * Stamps a prepared Ktor request with JSON content type, build-variant, version and User-Agent
 * headers, executes it on the client's HttpClient and decodes the reply as a PubNubAuthResponse
 * wrapped in ApiResult. The headers are added before execution, so the request rebuilt for the
 * error log carries them too. Errors other than coroutine cancellation come back as
 * ApiResult.Failure rather than being thrown.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PubNubAuthResponse
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.PubNubAuthRequestLambda(
  request: HttpRequestBuilder,
  client: ElliApiClient,
): ApiResult<PubNubAuthResponse> {
  if (request.body != EmptyContent) {
    request.setHeaderIfAbsent(
      HeaderKeys.CONTENT_TYPE,
      ContentType.Application.Json
    )
  }
  // The User-Agent joins three name/version pairs with spaces: appName "A", code "7", ktor "k",
  // platform "P" and platform version "9" give "A/7 ktor/k P/9".
  val versionDetails = client.deviceInformation.getVersionDetails()

  // Construct User-Agent header using the specified format
  val userAgent = "${versionDetails.appName()}/${versionDetails.appVersionCode()} " +
    "ktor/${versionDetails.ktorVersion()} " +
    "${versionDetails.androidOrIos()}/${versionDetails.androidOrIosVersion()}"
  request.setHeaderIfAbsent(HeaderKeys.APP_BUILD_VARIANT_HEADER, client.buildVariant.value)
  request.setHeaderIfAbsent(
    HeaderKeys.APP_VERSION_NAME_HEADER,
    versionDetails.appVersionName()
  )
  request.setHeaderIfAbsent(
    HeaderKeys.APP_VERSION_HEADER,
    versionDetails.appVersion().split("-")[0]
  )
  request.setHeaderIfAbsent(
    HeaderKeys.USER_AGENT,
    userAgent
  )
  return try {
    val response = HttpStatement(request, client.httpClient).execute()

    ApiResult.Success(response.body<PubNubAuthResponse>())
  } catch (e: Throwable) {
    // Catching Throwable also catches cancellation, so it is rethrown to let the coroutine stop
    // instead of turning into a Failure.
    if (e is kotlinx.coroutines.CancellationException) throw e
    Logger.e(
      source = this,
      message = "Error calling Elli Service: ${ErrorFormatter.format(request.build())}",
      throwable = e
    )
    ApiResult.Failure(e)
  }
}
