/*
 * Adds content-type, language, device and user-agent headers to the given builder, executes the
 * request with the factory's client, and returns the decoded FirmwareUserConsentResponse or the
 * failure as an ApiResult.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUserConsentResponse

public suspend fun CoroutineContextHolder.firmwareUserConsentCall(
	request: HttpRequestBuilder,
	apiFactory: ApiFactory,
): ApiResult<FirmwareUserConsentResponse> {
	// The content type header is only sent when the request carries a body
	if (request.body != EmptyContent.instance) HeaderWriter.write(request,
		HeaderNames.contentType, MediaType.Common.json)

	var deviceId: String? = null
	var locale: String? = null
	var userAgent: String? = null

	apiFactory.appConfig.clientInfo.let {
		// The device header carries the device model reported in the client info.
		deviceId = it.deviceModel
		locale = it.locale.let { it.split("-") }.get(0)
		userAgent = "${it.appName}/${it.appVersion} ktor/${it.ktorVersion} ${it.osName}/${it.osVersion}"
	}

	// The header writes happen before the try block, so an exception from them reaches the caller
	// instead of becoming a Failure.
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
		return ApiResult.Success(response.body())
	} catch (error: Throwable) {
		// All errors share one Throwable catch, so this check must come first in the block.
		if (error is kotlinx.coroutines.CancellationException) throw error
		Logger2.error(this, "Error calling Brightvolt Service: ${request.url.buildEncodedPath()}", error)
		return ApiResult.Failure(error)
	}
}
