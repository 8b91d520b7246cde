/*
 * Executes the supplied request and yields ApiResult<Unit>: Success once the body reads as Unit,
 * Failure with the caught error otherwise. The builder is mutated in place with content, locale,
 * device and user-agent headers before execution.
 */
package unnamed

import io.ktor.client.request.header
import kotlinx.coroutines.CoroutineScope

class UnitCallRetryLambda(
    private val builder: HttpRequestBuilder,
    private val client: ElliApiClient,
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Unit> {
            if (builder.body != EmptyContent) builder.header(HttpHeaders.ContentType, ContentType.Application.Json)

            val clientInfo = client.appConfig.clientInfo()
            val userAgent =
                "${clientInfo.appId()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"

            builder.header(HttpHeaders.AcceptLanguage, client.localeProvider().locale())
            builder.header(HttpHeaders.DeviceModel, clientInfo.deviceModel())
            // Splits clientInfo's locale at hyphens and sends the first piece, so "fr-CA" becomes
            // "fr".
            builder.header(HttpHeaders.Language, clientInfo.locale().split("-")[0])
            builder.header(HttpHeaders.UserAgent, userAgent)


            return try {
                var response = client.client()
                    .let { HttpStatement(builder, it).execute() }
                // Any failure in sending or reading, including a failed cast, is caught below and
                // logged with the scope.
                ApiResult.Success(response.call.bodyNullable(typeInfo<Unit>()) as Unit)
            } catch (t: Throwable) {
                if (t is kotlinx.coroutines.CancellationException) throw t
                Logger.instance.error(scope, "Error calling Elli Service: ${ErrorFormatter.format(builder.url)}", t)
                ApiResult.Failure(t)
            }
    }
}
