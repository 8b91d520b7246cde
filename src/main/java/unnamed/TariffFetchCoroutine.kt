/*
 * Sends a prepared HTTP request and decodes the response body into one Tariff, wrapped in
 * ApiResult. Content type, language, device model and user agent headers are written onto the
 * caller's builder first. The request then runs inside a try block, so transport, decoding and
 * cast errors are logged and returned as ApiResult.Failure. Coroutine cancellation is rethrown
 * instead of being turned into a Failure.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

suspend fun fetchTariff(
    requestBuilder: HttpRequestBuilder,
    client: ApiClient,
    scope: CoroutineScope
): ApiResult<Tariff> {
    var httpRequestBuilder = requestBuilder
    var apiClient = client
    // Content-Type is added only when the body is not EmptyContent.instance.
    if (httpRequestBuilder.body() != EmptyContent.instance) {
        httpRequestBuilder.setHeader(
            HeaderKeys.instance.contentType(),
            UserAgentProvider.defaults.bodyType.value()
        )
    }
    // Header setup runs outside the try block, so an exception from getAppConfig, the locale
    // provider or setHeader reaches the caller instead of becoming a Failure.
    var clientInfo: ClientInfo = getAppConfig(apiClient).clientInfo()
    // The pieces join as name/version, then ktor/version, then platform/version: appName A,
    // appVersion 1, ktorVersion K, platform P and platformVersion V give "A/1 ktor/K P/V".
    var clientHeaderUserAgent: String =
        clientInfo.appName() + "/" + clientInfo.appVersion() + " ktor/" + clientInfo.ktorVersion() + " " + clientInfo.platform() + "/" + clientInfo.platformVersion()
    httpRequestBuilder.setHeader(
        HeaderKeys.instance.acceptLanguage(),
        getLocaleProvider(
            apiClient
        ).languageTag()
    )
    httpRequestBuilder.setHeader(
        HeaderNames.deviceModelHeader(HeaderKeys.instance),
        clientInfo.deviceModel()
    )
    // Only the text before the first hyphen is sent: "en-GB" gives "en", and a locale with no
    // hyphen, such as "fr", is sent whole.
    httpRequestBuilder.setHeader(
        HeaderNames.languageHeader(HeaderKeys.instance),
        (clientInfo.locale().split("-")[0])
    )
    httpRequestBuilder.setHeader(
        HeaderKeys.instance.userAgent(),
        clientHeaderUserAgent
    )
    try {
        val httpClient = getClient(apiClient)
        var httpRequestExecutor: HttpStatement = HttpStatement(httpRequestBuilder, httpClient)
        val execute = httpRequestExecutor.execute()
        var response = execute
        var converter = response.converter()
        // If typeOf throws, the TypeInfo carries only the Tariff class and a null type.
        var type: KType? = try {
            typeOf<Tariff>()
        } catch (e: Throwable) {
            null
        }
        // A null body becomes a NullPointerException, and a body of another class fails the cast
        // below; the catch logs both and returns them as Failure.
        var receive: Any? =
            converter.receive(TypeInfo(Tariff::class, type)) ?: throw NullPointerException(
                "null cannot be cast to non-null type com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff"
            )
        var value: Tariff = receive as Tariff
        return ApiResult.Success(value)
    } catch (th: Throwable) {
        // Cancellation has to propagate so that the surrounding coroutine stops; returning it as a
        // Failure would swallow it.
        if (th is kotlinx.coroutines.CancellationException) throw th

        Logger2.LoggerInstance.error(
            scope,
            "Error calling Kestrel Service: " + ErrorFormatter.format(httpRequestBuilder.url()),
            th
        )
        return ApiResult.Failure(th)
    }
}
