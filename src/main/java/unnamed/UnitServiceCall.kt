/*
 * Executes a request whose response body is not needed, after writing the shared client headers,
 * and reports only success or the caught error through ApiResult<Unit>.
 */
package unnamed

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent

public suspend fun CoroutineContextHolder.unitServiceCall(
	request: HttpRequestBuilder,
	apiFactory: ApiFactory,
): ApiResult<Unit> {
	// The content type header is only sent when the request carries a body
	if (request.body != EmptyContent.instance) HeaderWriter.write(request,
		HeaderNames.contentType, MediaType.Common.json)

	var deviceId: String? = null
	var locale: String? = null
	var userAgent: String? = null

	apiFactory.appConfig.clientInfo.let {
		deviceId = it.deviceModel
		// A locale without a hyphen passes through whole, because split then returns the original
		// string as its single element.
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
		// The factory's client performs the call on the request as built, including the headers
		// written above.
		val response = HttpStatement(request, apiFactory.client).execute()
		return ApiResult.Success(response.body())
	} catch (error: Throwable) {
		// When the caller is cancelled it receives the exception itself, not a Failure value.
		if (error is kotlinx.coroutines.CancellationException) throw error
		// Other errors are returned as Failure, not rethrown.
		Logger2.error(this, "Error calling Brightvolt Service: ${request.url.buildEncodedPath()}", error)
		return ApiResult.Failure(error)
	}
}
