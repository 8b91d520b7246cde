/*
 * Fills in the standard app headers on a prepared Ktor request, executes it through the client's
 * HttpClient and wraps the outcome in ApiResult<Unit>. Success carries no data. Any exception
 * other than cancellation, whether from sending or from reading the body, is logged together with
 * the request and returned as a Failure.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.UnitRequestAltLambda(
  request: HttpRequestBuilder,
  client: ElliApiClient,
): ApiResult<Unit> {
  if (request.body != EmptyContent) {
    request.setHeaderIfAbsent(
      HeaderKeys.CONTENT_TYPE,
      ContentType.Application.Json
    )
  }
  // The version details are read once here and feed the User-Agent string and both version headers
  // below.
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

    ApiResult.Success(response.body<Unit>())
  } catch (e: Throwable) {
    if (e is kotlinx.coroutines.CancellationException) throw e
    // The message is built with request.build(), so the logged request includes the headers added
    // above.
    Logger.e(
      source = this,
      message = "Error calling Elli Service: ${ErrorFormatter.format(request.build())}",
      throwable = e
    )
    ApiResult.Failure(e)
  }
}
