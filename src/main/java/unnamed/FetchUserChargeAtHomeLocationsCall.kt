/*
 * Loads the user's charge-at-home locations by executing the given request and decoding the body
 * as GetUserChargeAtHomeLocationsResponse. The builder is changed in place with a Content-Type, if
 * a body is present, plus language, device, country and user-agent headers. The call returns an
 * ApiResult. A failure while executing or decoding is logged and returned as Failure, and
 * coroutine cancellation is thrown again.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetUserChargeAtHomeLocationsResponse
import io.ktor.util.reflect.typeInfo

public suspend inline fun CoroutineContextHolder.fetchUserChargeAtHomeLocations(
    request: HttpRequestBuilder, 
    apiRequestFactory: ApiRequestFactory
): ApiResult<GetUserChargeAtHomeLocationsResponse> {
    // A request with no body keeps its headers without a Content-Type.
    if (request.body() != EmptyContent.instance) {
        request[HeaderKeyConstants.contentType] = ContentTypes.Defaults.body.headerValue()
    }

    val config = ApiRequestFactory.getAppConfig(apiRequestFactory).info()
    val userAgent = "${config.appName()}/${config.appVersion()} ktor/${config.ktorVersion()} ${config.osName()}/${config.osVersion()}"

    request[HeaderKeyConstants.acceptLanguage] = ApiRequestFactory.getLocaleProvider(apiRequestFactory).locale()
    request[HeaderKeyConstants.deviceHeader] = config.deviceModel()
    // For a locale of "fr-BE", split yields ["fr", "BE"] and "fr" is sent as the country header.
    request[HeaderKeyConstants.countryHeader] = config.locale().split("-")[0]
    request[HeaderKeyConstants.userAgent] = userAgent

    try {
        val client = ApiRequestFactory.getClient(apiRequestFactory)
        // execute() suspends until the response arrives; a network error thrown here is caught
        // below.
        val response = HttpStatement(request, client).execute()

        return ApiResult.Success(response.receiver().receive(typeInfo<GetUserChargeAtHomeLocationsResponse>()) as GetUserChargeAtHomeLocationsResponse)
    } catch (throwable: Throwable) {
        // Cancellation must escape so the enclosing scope can finish; any other throwable becomes
        // a Failure.
        if (throwable is kotlinx.coroutines.CancellationException) throw throwable
        Logger2.error(this, "Error calling Voltra Service: ${request.url().buildEncodedPath()}", throwable)

        return ApiResult.Failure(throwable)
    }
}
