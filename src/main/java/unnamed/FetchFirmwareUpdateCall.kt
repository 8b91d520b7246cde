/*
 * Executes a prepared request for firmware update data and wraps the decoded
 * FirmwareUpdateResponse, or any error, in an ApiResult. The builder passed in is changed in
 * place: common headers from the app config and locale provider are added before the HttpStatement
 * runs. Errors from executing or decoding are logged and become Failure values; only coroutine
 * cancellation is thrown on.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import com.lansanor.android.emsp.network.api.chargeAtHome.models.FirmwareUpdateResponse
import io.ktor.util.reflect.typeInfo

public suspend inline fun CoroutineContextHolder.fetchFirmwareUpdate(
    request: HttpRequestBuilder, 
    apiRequestFactory: ApiRequestFactory
): ApiResult<FirmwareUpdateResponse> {
    if (request.body() != EmptyContent.instance) {
        request[HeaderKeyConstants.contentType] = ContentTypes.Defaults.body.headerValue()
    }

    val config = ApiRequestFactory.getAppConfig(apiRequestFactory).info()
    // With name "a", version "1", ktor "2", OS "b" and OS version "3", this gives "a/1 ktor/2
    // b/3".
    val userAgent = "${config.appName()}/${config.appVersion()} ktor/${config.ktorVersion()} ${config.osName()}/${config.osVersion()}"

    request[HeaderKeyConstants.acceptLanguage] = ApiRequestFactory.getLocaleProvider(apiRequestFactory).locale()
    request[HeaderKeyConstants.deviceHeader] = config.deviceModel()
    request[HeaderKeyConstants.countryHeader] = config.locale().split("-")[0]
    request[HeaderKeyConstants.userAgent] = userAgent

    try {
        val client = ApiRequestFactory.getClient(apiRequestFactory)
        val response = HttpStatement(request, client).execute()

        return ApiResult.Success(response.receiver().receive(typeInfo<FirmwareUpdateResponse>()) as FirmwareUpdateResponse)
    } catch (throwable: Throwable) {
        // Rethrowing keeps structured cancellation working; wrapping it in Failure would let a
        // cancelled caller carry on.
        if (throwable is kotlinx.coroutines.CancellationException) throw throwable
        Logger2.error(this, "Error calling Voltra Service: ${request.url().buildEncodedPath()}", throwable)

        return ApiResult.Failure(throwable)
    }
}
