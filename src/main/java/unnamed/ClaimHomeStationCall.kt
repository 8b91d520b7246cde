/*
 * Adds client headers to the supplied request builder, runs the request, and returns either the
 * body decoded as ClaimHomeStationResponse in ApiResult.Success or the caught error in
 * ApiResult.Failure.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import kotlin.coroutines.cancellation.CancellationException
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ClaimHomeStationResponse

public suspend fun CoroutineContextHolder.claimHomeStationCall(
	request: HttpRequestBuilder,
	apiFactory: ApiFactory,
): ApiResult<ClaimHomeStationResponse> {
	// The content type header is only sent when the request carries a body
	if (request.body != EmptyContent.instance) HeaderWriter.write(request,
		HeaderNames.contentType, MediaType.Common.json)

	var deviceId: String? = null
	var locale: String? = null
	var userAgent: String? = null

	apiFactory.appConfig.clientInfo.let {
		deviceId = it.deviceModel
		locale = it.locale.let { it.split("-") }.get(0)
		// Produces "name/version ktor/version os/version", which puts app, HTTP library and OS
		// details into one header value.
		userAgent = "${it.appName}/${it.appVersion} ktor/${it.ktorVersion} ${it.osName}/${it.osVersion}"
	}

	HeaderWriter.write(
		request,
		HeaderNames.acceptLanguage,
		apiFactory.localeProvider.currentLocale()
	)
	HeaderWriter.write(
		request,
		HeaderNames.deviceId,
		deviceId
	)
	HeaderWriter.write(
		request,
		HeaderNames.locale,
		locale
	)
	HeaderWriter.write(
		request,
		HeaderNames.userAgent,
		userAgent
	)
	try {
		val response = HttpStatement(request, apiFactory.client).execute()
		// body() runs inside the try, so a decoding failure also ends up as a Failure instead of
		// escaping.
		return ApiResult.Success(response.body())
	} catch (error: Throwable) {
		// Cancellation is rethrown so the surrounding coroutine still stops, and all other errors
		// are logged with the request path.
		if (error is CancellationException) throw error
		Logger2.error(this, "Error calling Brightvolt Service: ${request.url.buildEncodedPath()}", error)
		return ApiResult.Failure(error)
	}
}
