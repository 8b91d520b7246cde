/*
 * Writes the client headers onto the request builder, runs the request, and maps the outcome to
 * ApiResult<Unit>, letting cancellation escape.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

public suspend fun CoroutineContextHolder.unitServiceCallAlt(
	request: HttpRequestBuilder,
	apiFactory: ApiFactory,
): ApiResult<Unit> {
	// The content type header is only sent when the request carries a body
	if (request.body != EmptyContent.instance) HeaderWriter.write(request,
		HeaderNames.contentType, MediaType.Common.json)

	var deviceId: String? = null
	var locale: String? = null
	var userAgent: String? = null

	// clientInfo is read once to fill the three header values below, whereas the Accept-Language
	// header asks the locale provider at call time.
	apiFactory.appConfig.clientInfo.let {
		deviceId = it.deviceModel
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
		// The Success value comes from body(), and body() takes its target type from the return
		// type declared on this function.
		return ApiResult.Success(response.body())
	} catch (error: Throwable) {
		if (error is kotlinx.coroutines.CancellationException) throw error
		Logger2.error(this, "Error calling Brightvolt Service: ${request.url.buildEncodedPath()}", error)
		return ApiResult.Failure(error)
	}
}
