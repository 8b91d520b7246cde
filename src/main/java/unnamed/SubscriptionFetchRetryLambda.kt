/*
 * Performs a single HTTP call for a Subscription and converts every outcome except cancellation
 * into ApiResult instead of letting it throw. Headers are appended to the injected builder, then
 * HttpStatement runs it on client.client().
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.CoroutineScope

class SubscriptionFetchRetryLambda(
    private val builder: HttpRequestBuilder,
    private val client: ElliApiClient,
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Subscription> {
            if (builder.body != EmptyContent) builder.header(HttpHeaders.ContentType, ContentType.Application.Json)

            val clientInfo = client.appConfig.clientInfo()
            // Built as "appId/appVersion ktor/ktorVersion osName/osVersion", joining five
            // clientInfo values in that order.
            val userAgent =
                "${clientInfo.appId()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.osName()}/${clientInfo.osVersion()}"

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
                // The failing URL is passed through ErrorFormatter before logging, and the
                // throwable itself is kept in the returned Failure.
                Logger.instance.error(scope, "Error calling Elli Service: ${ErrorFormatter.format(builder.url)}", t)
                ApiResult.Failure(t)
            }
    }
}
