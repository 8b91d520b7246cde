package unnamed

import kotlin.reflect.typeOf

class ProvisioningCertificateService(
    private val service: ApiRequestFactory
) : PcidRepository {

    override suspend fun fetchPcidInfo(pcid: String): ApiResult<Unit> {
        val request = ApiRequest()
        with(request)
        {
            method = HttpMethod.get
            url {
                encodedPath = "plugandcharge/v1/provisioningcertificates/$pcid"
            }
        }
        val result =
            withContext(service.dispatcherProvider.io) {

                // A GET request built above has no body, so no content type is added here.
                if (request.body != EmptyContent) {
                    val contentType = ContentTypes.Application.json
                    request.header(HeaderKeyConstants.contentType, contentType)
                }

                val appConfig = service.appConfig.get()
                // The user agent is built as "appName/appVersion ktor/ktorVersion
                // osName/osVersion".
                val userAgent = appConfig.run { "$appName/$appVersion ktor/$ktorVersion $osName/$osVersion" }
                request.header(HeaderKeyConstants.acceptLanguage, service.localeProvider.get())
                request.header(HeaderKeyConstants.appIdHeader, appConfig.appId)
                // Only the part before the first dash is sent. For example, "1.2.3-debug" is sent
                // as "1.2.3".
                request.header(HeaderKeyConstants.versionHeader, appConfig.versionName.split("-")[0])
                request.header(HeaderKeyConstants.userAgent, userAgent)
                try {
                    val response = HttpStatement(request, service.client).execute()
                    // If typeOf fails, the body is read with a null Kotlin type.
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
                    val message = "Error calling Backend Service: " + request.url.toUrlString()
                    Logger2.error(this, message, e)
                    ApiResult.Failure(e)
                }
            }
        return result
    }
}
