package unnamed

class CarDetailsRepository(
    private val appConfig: AppConfig,
    private val service: ServiceApiClient,
) : CarDetailsApi {

    override suspend fun fetchCars(): ApiResult<Unit> {
        return service.executeRequest<Unit> {
            // Every car-details request carries the configured key in the X-apikey header.
            HeaderKeys.header(this, "X-apikey", appConfig.carDetailsApiKey)
            setType(ContentTypes.defaultType())
            url { setEncodedPath("car-details/v1/cars") }
        }
    }
}
