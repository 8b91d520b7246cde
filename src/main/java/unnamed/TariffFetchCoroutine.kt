package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Header setup runs before the try, so only failures from client lookup, execution or decoding are
 * logged and returned as ApiResult.Failure.
 */
suspend fun fetchTariff(
    requestBuilder: wi4,
    client: ApiClient,
    scope: kq1
): ApiResult<Tariff> {
    var httpRequestBuilder = requestBuilder
    var apiClient = client
    // Content-Type is added only when the body is not EmptyBody.instance.
    if (httpRequestBuilder.e() != EmptyBody.instance) {
        HttpRequestBuilderExtensionsKt.setHeader(
            httpRequestBuilder,
            HeaderKeys.instance.contentType(),
            UserAgentProvider.defaults.bodyType.value()
        )
    }
    var clientInfo: ClientInfo = getAppConfig(apiClient).clientInfo()
    // Format is appName/appVersion ktor/ktorVersion platform/platformVersion.
    var clientHeaderUserAgent: String =
        clientInfo.appName() + "/" + clientInfo.appVersion() + " ktor/" + clientInfo.ktorVersion() + " " + clientInfo.platform() + "/" + clientInfo.platformVersion()
    HttpRequestBuilderExtensionsKt.setHeader(
        httpRequestBuilder,
        HeaderKeys.instance.acceptLanguage(),
        getLocaleProvider(
            apiClient
        ).languageTag()
    )
    HttpRequestBuilderExtensionsKt.setHeader(
        httpRequestBuilder,
        HeaderNames.deviceModelHeader(HeaderKeys.instance),
        clientInfo.deviceModel()
    )
    // Only the part before the first hyphen is sent, e.g. "en-US" gives "en"; a locale with no
    // hyphen is sent whole.
    HttpRequestBuilderExtensionsKt.setHeader(
        httpRequestBuilder,
        HeaderNames.languageHeader(HeaderKeys.instance),
        (clientInfo.locale().split("-")[0])
    )
    HttpRequestBuilderExtensionsKt.setHeader(
        httpRequestBuilder,
        HeaderKeys.instance.userAgent(),
        clientHeaderUserAgent
    )
    try {
        val httpClient = getClient(apiClient)
        var httpRequestExecutor: HttpRequestExecutor = HttpRequestExecutor(httpRequestBuilder, httpClient)
        val execute = httpRequestExecutor.execute()
        var response = execute
        var converter: HttpResultResponseConverter = response.converter
        // If typeOf throws, null goes on and decoding has only the class to go by.
        var type: KType? = try {
            typeOf<Tariff>()
        } catch (e: Throwable) {
            null
        }
        // A null body is thrown inside the try, so it also ends as a Failure.
        var receive: Any? =
            converter.receive(fsa(Tariff::class, type)) ?: throw NullPointerException(
                "null cannot be cast to non-null type com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff"
            )
        var value: Tariff = receive as Tariff
        return ApiResult.Success(value)
    } catch (th: Throwable) {

        Logger2.LoggerInstance.error(
            scope,
            "Error calling Kestrel Service: " + ErrorFormatter.format(httpRequestBuilder.j()),
            th
        )
        return ApiResult.Failure(th)
    }
}
