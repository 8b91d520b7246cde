package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.TotalChargedResponse
import kotlin.reflect.typeOf

internal class TotalChargedFetcher(
    private val requestBuilder: wi4,
    private val client: ApiClient,
) {

    /**
     * Sets headers on the shared request builder, sends it, and decodes the total. Any Throwable
     * other than cancellation, including a failed decode or cast, is logged and returned as Failure.
     */
    suspend operator fun invoke(scope: kq1): ApiResult<TotalChargedResponse> {
        if (requestBuilder.e() != p53.a) {
            b1b.b(requestBuilder, di4.a.i(), kn1.a.a.a())
        }
        val appConfig = client
            .getAppConfig()
            .get()
        val userAgentValue =
            "${appConfig.appName}/${appConfig.appVersion} " +
                    "ktor/${appConfig.ktorVersion} ${appConfig.osName}/${appConfig.osVersion}"

        b1b.b(requestBuilder, di4.a.e(), client.getLocaleProvider().language())
        b1b.b(requestBuilder, di4.a.platformHeader, appConfig.platform)
        b1b.b(
            requestBuilder,
            di4.a.versionHeader,
            appConfig.fullVersion.split("-")[0]
        )
        b1b.b(requestBuilder, di4.a.s(), userAgentValue)

        return try {
            // The request is sent only after all headers are set.
            val response = rj4(requestBuilder, client.getClient()).b()
            ApiResult.Success(
                response.j0()
                    .a(
                        fsa(
                            TotalChargedResponse::class,
                            // the Kotlin type is left out when it cannot be built
                            try {
                                typeOf<TotalChargedResponse>()
                            } catch (ignored: Throwable) {
                                null
                            }
                        )
                    ) as TotalChargedResponse
            )
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Logger.error(scope,
                "Error calling Example Service: ${ErrorFormatter.format(requestBuilder.j())}",
                e)
            ApiResult.Failure(e)
        }
    }
}
