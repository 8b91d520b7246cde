/*
 * Executes one prebuilt request and returns the decoded Subscriber as ApiResult.Success, or any
 * non-cancellation error as ApiResult.Failure. invoke mutates the shared builder with client
 * headers before sending it.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscriber
import kotlinx.coroutines.CoroutineScope

class SubscriberFetchLambda(
    private val builder: HttpRequestBuilder,
    private val client: ElliApiClient,
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Subscriber> {
            if (builder.body != EmptyContent) builder.header(HttpHeaders.ContentType, ContentType.Application.Json)

            val clientInfo = client.appConfig.clientInfo()
            val userAgent =
                "${clientInfo.appId()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"

            builder.header(HttpHeaders.AcceptLanguage, client.localeProvider().locale())
            builder.header(HttpHeaders.DeviceModel, clientInfo.deviceModel())
            // Keeps only the text before the first hyphen: "de-DE" sends "de", while "de" is sent
            // unchanged.
            builder.header(HttpHeaders.Language, clientInfo.locale().split("-")[0])
            builder.header(HttpHeaders.UserAgent, userAgent)


            return try {
                var response = client.client()
                    .let { HttpStatement(builder, it).execute() }
                // A null body fails this cast, so the catch below reports it as a Failure.
                ApiResult.Success(response.call.bodyNullable(typeInfo<Subscriber>()) as Subscriber)
            } catch (t: Throwable) {
                // Rethrown so coroutine cancellation still propagates instead of being swallowed
                // as a Failure.
                if (t is kotlinx.coroutines.CancellationException) throw t
                Logger.instance.error(scope, "Error calling Elli Service: ${ErrorFormatter.format(builder.url)}", t)
                ApiResult.Failure(t)
            }
    }
}
