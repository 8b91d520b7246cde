/*
 * Fetches the provisioning certificate for a PCID with a GET request and reports the outcome as an
 * ApiResult. The request is built first; then, on the I/O dispatcher, the common headers are
 * added, the call is executed and its body is read as Unit. Any error except cancellation is
 * logged with the request URL and returned as a Failure.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import io.ktor.util.reflect.TypeInfo
import kotlinx.coroutines.withContext
import kotlin.reflect.typeOf

class ProvisioningCertificateService(
    private val service: ApiRequestFactory
) : PcidRepository {

    override suspend fun fetchPcidInfo(pcid: String): ApiResult<Unit> {
        val request = HttpRequestBuilder()
        with(request)
        {
            method = HttpMethod.Get
            url {
                encodedPath = "plugandcharge/v1/provisioningcertificates/$pcid"
            }
        }
        val result =
            withContext(service.dispatcherProvider.io) {

                // The GET built above sets no body, so this header is added only if the builder
                // was given one.
                if (request.body != EmptyContent) {
                    request.header(HttpHeaders.ContentType, ContentType.Application.Json)
                }

                val appConfig = service.appConfig.buildInfo
                val userAgent = appConfig.run { "$appName/$appVersion ktor/$ktorVersion $osName/$osVersion" }
                request.header(HttpHeaders.AcceptLanguage, service.localeProvider.tag)
                request.header(HttpHeaders.AppId, appConfig.appId)
                // Only the part before the first hyphen is sent; e.g. 2.3.1-beta becomes 2.3.1.
                request.header(HttpHeaders.AppVersion, appConfig.versionName.split("-")[0])
                request.header(HttpHeaders.UserAgent, userAgent)
                try {
                    val response = HttpStatement(request, service.client).execute()
                    val kType = try {
                        typeOf<Unit>()
                    } catch (e: Throwable) {
                        null
                    }
                    val result = response.call.bodyNullable(
                        TypeInfo(Unit::class, kType)
                    ) as Unit
                    ApiResult.Success(result)
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine still stops instead of turning
                    // into a Failure.
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    val message = "Error calling Backend Service: " + request.url.buildString()
                    Logger2.error(this, message, e)
                    ApiResult.Failure(e)
                }
            }
        return result
    }
}
