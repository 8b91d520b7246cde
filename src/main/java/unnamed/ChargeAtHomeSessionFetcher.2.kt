/*
 * Sends a request through the shared requestBuilder and returns the body decoded as
 * ChargeAtHomeSessionResponse, wrapped in ApiResult. invoke passes locale and app config values to
 * b1b.b, sends the builder via rj4 with client's HTTP client, and decodes the body using fsa type
 * info. Any failure except cancellation is logged and returned as Failure.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargeAtHomeSessionResponse
import kotlin.reflect.typeOf

internal class ChargeAtHomeSessionFetcher(
    private val requestBuilder: wi4,
    private val client: ApiClient,
) {

    suspend operator fun invoke(scope: kq1): ApiResult<ChargeAtHomeSessionResponse> {
        if (requestBuilder.e() != p53.a) {
            b1b.b(requestBuilder, di4.a.i(), kn1.a.a.a())
        }
        val appConfig = client
            .getAppConfig()
            .get()
        // Joins app config fields. For example, appName A, appVersion 1, ktorVersion K, osName O
        // and osVersion 9 give "A/1 ktor/K O/9".
        val userAgentValue =
            "${appConfig.appName}/${appConfig.appVersion} " +
                    "ktor/${appConfig.ktorVersion} ${appConfig.osName}/${appConfig.osVersion}"

        b1b.b(requestBuilder, di4.a.e(), client.getLocaleProvider().language())
        b1b.b(requestBuilder, di4.a.platformHeader, appConfig.platform)
        // Keeps the text before the first hyphen: "x.y-z" gives "x.y", and a value without a
        // hyphen is kept whole.
        b1b.b(
            requestBuilder,
            di4.a.versionHeader,
            appConfig.fullVersion.split("-")[0]
        )
        b1b.b(requestBuilder, di4.a.s(), userAgentValue)

        return try {
            val response = rj4(requestBuilder, client.getClient()).b()
            ApiResult.Success(
                response.j0()
                    .a(
                        fsa(
                            ChargeAtHomeSessionResponse::class,
                            // the Kotlin type is left out when it cannot be built
                            try {
                                typeOf<ChargeAtHomeSessionResponse>()
                            } catch (ignored: Throwable) {
                                null
                            }
                        )
                    ) as ChargeAtHomeSessionResponse
            )
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops rather than reporting a Failure.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logger.error(scope,
                "Error calling Example Service: ${ErrorFormatter.format(requestBuilder.j())}",
                e)
            ApiResult.Failure(e)
        }
    }
}
