package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StartChargingSessionResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Sends the request with client headers and decodes the body. Any failure other than cancellation
 * is logged and returned as Failure; cancellation is rethrown.
 */
internal suspend fun CoroutineContextHolder.startChargingSessionCall(requestBuilder: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<StartChargingSessionResponse> {
    with(requestBuilder) {
        // The JSON content type is set only when a body exists.
        if (body != EmptyContent) {
            header(HeaderNames.contentType, ContentTypes.Application.json)
        }
        val clientInfo = factory.appConfig.clientInfo

        val userAgent = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

        header(HeaderNames.acceptLanguage, factory.localeProvider.getLocale())
        header(HeaderNames.deviceModelKey(), clientInfo.deviceModel)
        // Keeps only the language part, so "de-DE" becomes "de". A value without a hyphen is sent
        // whole.
        header(HeaderNames.localeKey(), clientInfo.locale.split("-")[0])
        header(HeaderNames.userAgent, userAgent)
    }
    return try {
        val response = HttpStatement(requestBuilder, factory.client).execute()
        // The type info falls back to the class alone when the Kotlin type can't be built
        val type: KType? = try {
            typeOf<StartChargingSessionResponse>()
        } catch (ignored: Throwable) {
            null
        }
        ApiResult.Success(response.call.receive(TypeInfo(StartChargingSessionResponse::class, type)) as StartChargingSessionResponse)
    } catch (cause: Throwable) {
        if (cause is kotlinx.coroutines.CancellationException) throw cause
        Logger.e(this, "Error calling Voltara Service: ${requestBuilder.url.buildString()}", cause)
        ApiResult.Failure(cause)
    }
}
