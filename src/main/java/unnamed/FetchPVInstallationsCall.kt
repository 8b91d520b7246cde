/*
 * Fetches the user's PV installations through a prepared Ktor request, returning ApiResult.Success
 * with the decoded GetPVInstallationsResponse or ApiResult.Failure. Headers for content type,
 * language, device, country and user agent are set on the builder first, then the request runs.
 * Caught errors are logged, except cancellation, which is thrown again.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GetPVInstallationsResponse
import io.ktor.util.reflect.typeInfo

public suspend inline fun CoroutineContextHolder.fetchPVInstallations(
    request: HttpRequestBuilder, 
    apiRequestFactory: ApiRequestFactory
): ApiResult<GetPVInstallationsResponse> {
    if (request.body() != EmptyContent.instance) {
        request[HeaderKeyConstants.contentType] = ContentTypes.Defaults.body.headerValue()
    }

    // The config is read once and reused for the device, country and user-agent headers.
    val config = ApiRequestFactory.getAppConfig(apiRequestFactory).info()
    val userAgent = "${config.appName()}/${config.appVersion()} ktor/${config.ktorVersion()} ${config.osName()}/${config.osVersion()}"

    // Accept-Language comes from the locale provider, but the country header comes from the app
    // config's locale, so the two can differ.
    request[HeaderKeyConstants.acceptLanguage] = ApiRequestFactory.getLocaleProvider(apiRequestFactory).locale()
    request[HeaderKeyConstants.deviceHeader] = config.deviceModel()
    request[HeaderKeyConstants.countryHeader] = config.locale().split("-")[0]
    request[HeaderKeyConstants.userAgent] = userAgent

    try {
        val client = ApiRequestFactory.getClient(apiRequestFactory)
        val response = HttpStatement(request, client).execute()

        return ApiResult.Success(response.receiver().receive(typeInfo<GetPVInstallationsResponse>()) as GetPVInstallationsResponse)
    } catch (throwable: Throwable) {
        if (throwable is kotlinx.coroutines.CancellationException) throw throwable
        Logger2.error(this, "Error calling Voltra Service: ${request.url().buildEncodedPath()}", throwable)

        // Callers branch on the ApiResult rather than catching; the original throwable is kept for
        // inspection.
        return ApiResult.Failure(throwable)
    }
}
