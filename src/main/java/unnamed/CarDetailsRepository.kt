/*
 * Fetches car details through the shared service client, sending the configured API key header, a
 * JSON content type and a fixed encoded path, with the result typed as Unit.
 */
package unnamed

import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.encodedPath

class CarDetailsRepository(
    private val appConfig: AppConfig,
    private val service: ServiceApiClient,
) : CarDetailsApi {

    override suspend fun fetchCarDetails(): ApiResult<Unit> {
        return service.fetch<Unit> {
            header("X-apikey", appConfig.carDetailsApiKey)
            contentType(ContentType.Application.Json)
            url { encodedPath = "car-details/v1/cars" }
        }
    }
}
