/*
 * Sends a prepared HTTP request and decodes the response into a Vouchers value wrapped in
 * ApiResult. Before sending, the caller's builder gets content type, Accept-Language, device
 * model, language and user agent headers. Execution and decoding run inside a try block: errors
 * there are logged with the request URL and returned as Failure, while cancellation is rethrown.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Vouchers
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope

suspend fun fetchVouchers(
    requestBuilder: HttpRequestBuilder,
    client: ApiClient,
    scope: CoroutineScope
): ApiResult<Vouchers> {
    // Content-Type is added only when the body is not EmptyContent.instance.
    if (requestBuilder.body() != EmptyContent.instance) {
        requestBuilder.setHeader(HeaderKeys.instance.contentType(), UserAgentProvider.defaults.bodyType.value())
    }
    // Header setup is outside the try, so exceptions from the config, locale provider or setHeader
    // reach the caller directly.
    var clientInfo = getAppConfig(client).clientInfo()
    val appName = clientInfo.appName()

    val appVersion = clientInfo.appVersion()

    val ktorVersion = clientInfo.ktorVersion()

    val platform = clientInfo.platform()
    val platformVersion = clientInfo.platformVersion()
    requestBuilder.setHeader(HeaderKeys.instance.acceptLanguage(), getLocaleProvider(client).languageTag())
    requestBuilder.setHeader(
        HeaderNames.deviceModelHeader(HeaderKeys.instance),
        clientInfo.deviceModel()
    )
    // Only the part of the locale before the first hyphen is sent, so "nl-BE" becomes "nl".
    requestBuilder.setHeader(
        HeaderNames.languageHeader(HeaderKeys.instance),
        (clientInfo.locale().split("-")[0])
    )
    // This joins the stored fields as name/version ktor/version platform/version, e.g. "A/1 ktor/K
    // P/V".
    requestBuilder.setHeader(
        HeaderKeys.instance.userAgent(),
        appName + "/" + appVersion + " ktor/" + ktorVersion + " " + platform + "/" + platformVersion
    )
    try {

        val result = HttpStatement(requestBuilder, getClient(client)).execute()

        val converter = result.converter()
        // If typeOf throws, decoding proceeds with only the Vouchers class.
        var type: KType? = try {
            typeOf<Vouchers>()
        } catch (e: Throwable) {
            null
        }
        // A null body is raised as a NullPointerException and a wrong class fails the cast below;
        // both are returned as Failure.
        val body = converter.receive(TypeInfo(Vouchers::class, type)) ?: throw NullPointerException(
            "null cannot be cast to non-null type com.lansanor.android.emsp.network.api.chargeAndPay.models.Vouchers"
        )

        return ApiResult.Success(body as Vouchers)

    } catch (th: Throwable) {
        // Cancellation is rethrown so the coroutine stops instead of returning a Failure.
        if (th is kotlinx.coroutines.CancellationException) throw th
        Logger2.LoggerInstance.error(scope, "Error calling Kestrel Service: " + ErrorFormatter.format(requestBuilder.url()), th)
        return ApiResult.Failure(th)
    }
}
