/*
 * Sends an ApiRequest whose response body is not needed and reports only success or failure as
 * ApiResult<Unit>. Headers are added in the same order as the typed calls. The response is read
 * through its receiver as Unit rather than decoded into a model. Errors other than cancellation
 * are logged and returned as Failure.
 */
package unnamed

import io.ktor.client.statement.HttpStatement

suspend inline fun CoroutineContextHolder.unitCall(
    request: ApiRequest,
    factory: ApiRequestFactory
): ApiResult<Unit> {
    // An empty body leaves the content type unset.
    if (request.body != EmptyContent) {
        request.setHeader(HeaderNames.contentType(), ContentTypes.json.contentType())
    }

    val clientInfo = factory.appConfig.clientInfo()

    val userAgent =
        "${clientInfo.appName()}/${clientInfo.appVersion()} ktor/${clientInfo.ktorVersion()} ${clientInfo.platformName()}/${clientInfo.platformVersion()}"

    request.setHeader(HeaderNames.acceptLanguage(), factory.localeProvider.locale())
    request.setHeader(
        HeaderNames.osVersionKey(),
        clientInfo.osVersion()
    )
    request.setHeader(
        HeaderNames.manufacturerKey(),
        clientInfo.deviceName().split("-")[0]
    )
    request.setHeader(HeaderNames.userAgent(), userAgent)

    // Receiving Unit discards the body, so Success carries no data. Only a thrown error produces
    // Failure.
    return runCatching {
        HttpStatement(request, factory.client)
            .execute()
            .responseReceiver()
            .receive<Unit>()
    }.mapCatching { ApiResult.Success(it) }.onFailure { e ->
        if (e is kotlinx.coroutines.CancellationException) throw e
        Logger.error(
            tag = this,
            message = "Error calling Voltaris API: ${request.url.buildEncodedPath()}",
            throwable = e
        )
    }.getOrElse { ApiResult.Failure(it) }
}
