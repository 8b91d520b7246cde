/*
 * Requests a tariff list and decodes the body into List<Tariff>, wrapped in ApiResult. invoke
 * passes locale and app config values to b1b.b on the shared requestBuilder, then sends it via rj4
 * with client's HTTP client.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import kotlin.reflect.typeOf

internal class TariffListFetcher(
    private val requestBuilder: wi4,
    private val client: ApiClient,
) {

    suspend operator fun invoke(scope: kq1): ApiResult<List<Tariff>> {
        // The di4.a.i() value is added only when requestBuilder.e() is not p53.a.
        if (requestBuilder.e() != p53.a) {
            b1b.b(requestBuilder, di4.a.i(), kn1.a.a.a())
        }
        val appConfig = client
            .getAppConfig()
            .get()
        val userAgentValue =
            "${appConfig.appName}/${appConfig.appVersion} ktor/${appConfig.ktorVersion} ${appConfig.osName}/${appConfig.osVersion}"
        b1b.b(requestBuilder, di4.a.e(), client.getLocaleProvider().language())
        b1b.b(requestBuilder, di4.a.platformHeader, appConfig.platform)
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
                            List::class,
                            // the Kotlin type is left out when it cannot be built
                            try {
                                // List::class alone loses the Tariff element type, so the full
                                // type is also passed when typeOf can build it. The cast below
                                // checks only that the result is a List.
                                typeOf<List<Tariff>>()
                            } catch (ignored: Throwable) {
                                null
                            }
                        )
                    ) as List<Tariff>
            )
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logger.error(scope,
                "Error calling Example Service: ${ErrorFormatter.format(requestBuilder.j())}",
                e)
            // Every error other than cancellation ends here, carrying the original throwable.
            ApiResult.Failure(e)
        }
    }
}
