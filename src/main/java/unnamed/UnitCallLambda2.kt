/*
 * Runs a prebuilt request whose reply body is not needed and reports only whether it worked, as
 * ApiResult<Unit>. Shared client headers go onto the builder first, then the call executes and its
 * body is read as Unit.
 */
package unnamed

import io.ktor.client.request.header
import kotlinx.coroutines.CoroutineScope

class UnitCallLambda2(
    private val builder: HttpRequestBuilder,
    private val client: ElliApiClient,
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {
            // EmptyContent marks a request with no payload, which then gets no JSON Content-Type.
            if (builder.body != EmptyContent) builder.header(HttpHeaders.ContentType, ContentType.Application.Json)

            val clientInfo = client.appConfig.clientInfo()
            val userAgent =
                "${clientInfo.appId()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"

            builder.header(HttpHeaders.AcceptLanguage, client.localeProvider().locale())
            builder.header(HttpHeaders.DeviceModel, clientInfo.deviceModel())
            builder.header(HttpHeaders.Language, clientInfo.locale().split("-")[0])
            builder.header(HttpHeaders.UserAgent, userAgent)


            return try {
                var response = client.client()
                    .let { HttpStatement(builder, it).execute() }
                ApiResult.Success(response.call.bodyNullable(typeInfo<Unit>()) as Unit)
            } catch (t: Throwable) {
                // Cancellation must escape, otherwise a cancelled coroutine would resume with a
                // Failure value.
                if (t is kotlinx.coroutines.CancellationException) throw t
                Logger.instance.error(scope, "Error calling Elli Service: ${ErrorFormatter.format(builder.url)}", t)
                ApiResult.Failure(t)
            }
    }
}
