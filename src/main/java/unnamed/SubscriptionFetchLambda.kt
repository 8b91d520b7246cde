/*
 * Sends the given request and maps the reply to ApiResult: a decoded Subscription on success, the
 * caught Throwable otherwise. Headers are added to the caller's builder in place, so the builder
 * must be fully configured before invoke runs.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.CoroutineScope

class SubscriptionFetchLambda(
    private val builder: HttpRequestBuilder,
    private val client: ElliApiClient,
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Subscription> {
            // Checked before sending, so the body must already be set on the builder when invoke
            // is called.
            if (builder.body != EmptyContent) builder.header(HttpHeaders.ContentType, ContentType.Application.Json)

            val clientInfo = client.appConfig.clientInfo()
            val userAgent =
                "${clientInfo.appId()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"

            // Accept-Language comes from localeProvider, while the Language header below uses
            // clientInfo's locale instead.
            builder.header(HttpHeaders.AcceptLanguage, client.localeProvider().locale())
            builder.header(HttpHeaders.DeviceModel, clientInfo.deviceModel())
            builder.header(HttpHeaders.Language, clientInfo.locale().split("-")[0])
            builder.header(HttpHeaders.UserAgent, userAgent)


            return try {
                var response = client.client()
                    .let { HttpStatement(builder, it).execute() }
                ApiResult.Success(response.call.bodyNullable(typeInfo<Subscription>()) as Subscription)
            } catch (t: Throwable) {
                if (t is kotlinx.coroutines.CancellationException) throw t
                Logger.instance.error(scope, "Error calling Elli Service: ${ErrorFormatter.format(builder.url)}", t)
                ApiResult.Failure(t)
            }
    }
}
