/*
 * Sends a request that is expected to return no payload, and reads its body as Unit. The shared
 * headers are added before sending. Every outcome becomes an ApiResult, except coroutine
 * cancellation, which is rethrown to the caller.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal suspend fun CoroutineContextHolder.unitServiceCallD(requestBuilder: HttpRequestBuilder, factory: ApiRequestFactory): ApiResult<Unit> {
    with(requestBuilder) {
        // EmptyContent means no body was set on the builder, and in that case the request goes out
        // without a JSON content type.
        if (body != EmptyContent) {
            header(HeaderNames.contentType, ContentTypes.Application.json)
        }
        val clientInfo = factory.appConfig.clientInfo

        val userAgent = "${clientInfo.appName}/${clientInfo.appVersion} ktor/${clientInfo.ktorVersion} ${clientInfo.osName}/${clientInfo.osVersion}"

        header(HeaderNames.acceptLanguage, factory.localeProvider.getLocale())
        header(HeaderNames.deviceModelKey(), clientInfo.deviceModel)
        header(HeaderNames.localeKey(), clientInfo.locale.split("-")[0])
        header(HeaderNames.userAgent, userAgent)
    }
    return try {
        // Execution and decoding sit inside one try block, so a network error and a decoding error
        // both end up as the same kind of Failure.
        val response = HttpStatement(requestBuilder, factory.client).execute()
        // The type info falls back to the class alone when the Kotlin type can't be built
        val type: KType? = try {
            typeOf<Unit>()
        } catch (ignored: Throwable) {
            null
        }
        ApiResult.Success(response.call.receive(TypeInfo(Unit::class, type)) as Unit)
    } catch (cause: Throwable) {
        if (cause is kotlinx.coroutines.CancellationException) throw cause
        Logger.e(this, "Error calling Voltara Service: ${requestBuilder.url.buildString()}", cause)
        ApiResult.Failure(cause)
    }
}
