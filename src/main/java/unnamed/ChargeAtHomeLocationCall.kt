/*
 * Sends a prepared request after adding client-identifying headers to the caller's builder, then
 * decodes the reply as ChargeAtHomeLocation and wraps it, or any non-cancellation error, in an
 * ApiResult.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import kotlin.coroutines.cancellation.CancellationException
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeLocation

public suspend fun CoroutineContextHolder.chargeAtHomeLocationCall(
	request: HttpRequestBuilder,
	apiFactory: ApiFactory,
): ApiResult<ChargeAtHomeLocation> {
	// The content type header is only sent when the request carries a body
	if (request.body != EmptyContent.instance) HeaderWriter.write(request,
		HeaderNames.contentType, MediaType.Common.json)

	var deviceId: String? = null
	var locale: String? = null
	var userAgent: String? = null

	apiFactory.appConfig.clientInfo.let {
		deviceId = it.deviceModel
		// Keeps the part before the first hyphen, so "en-US" gives "en"; split always returns at
		// least one element, so get(0) never throws.
		locale = it.locale.let { it.split("-") }.get(0)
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
		return ApiResult.Success(response.body())
	} catch (error: CancellationException) {
		throw error
	} catch (error: Throwable) {
		Logger2.error(this, "Error calling Brightvolt Service: ${request.url.buildEncodedPath()}", error)
		return ApiResult.Failure(error)
	}
}
