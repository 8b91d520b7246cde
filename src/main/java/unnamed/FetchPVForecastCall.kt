/*
 * Runs the PV forecast request and turns its result into an ApiResult. Common headers are written
 * into the supplied HttpRequestBuilder before the client from ApiRequestFactory executes it. The
 * response body is decoded as PVForecastResponse. A Throwable raised while executing or decoding
 * is logged with the request path and returned as Failure. A CancellationException is thrown again
 * instead.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecastResponse
import io.ktor.util.reflect.typeInfo

public suspend inline fun CoroutineContextHolder.fetchPVForecast(
    request: HttpRequestBuilder, 
    apiRequestFactory: ApiRequestFactory
): ApiResult<PVForecastResponse> {
    if (request.body() != EmptyContent.instance) {
        request[HeaderKeyConstants.contentType] = ContentTypes.Defaults.body.headerValue()
    }

    val config = ApiRequestFactory.getAppConfig(apiRequestFactory).info()
    val userAgent = "${config.appName()}/${config.appVersion()} ktor/${config.ktorVersion()} ${config.osName()}/${config.osVersion()}"

    request[HeaderKeyConstants.acceptLanguage] = ApiRequestFactory.getLocaleProvider(apiRequestFactory).locale()
    request[HeaderKeyConstants.deviceHeader] = config.deviceModel()
    request[HeaderKeyConstants.countryHeader] = config.locale().split("-")[0]
    request[HeaderKeyConstants.userAgent] = userAgent

    try {
        val client = ApiRequestFactory.getClient(apiRequestFactory)
        val response = HttpStatement(request, client).execute()

        // typeInfo gives the body converter the target type; a body that cannot be read as
        // PVForecastResponse throws and ends in the catch below.
        return ApiResult.Success(response.receiver().receive(typeInfo<PVForecastResponse>()) as PVForecastResponse)
    } catch (throwable: Throwable) {
        if (throwable is kotlinx.coroutines.CancellationException) throw throwable
        // The message includes the request path, so logs can tell which call failed.
        Logger2.error(this, "Error calling Voltra Service: ${request.url().buildEncodedPath()}", throwable)

        return ApiResult.Failure(throwable)
    }
}
