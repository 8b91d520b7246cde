package unnamed

/**
 * The VIN of the user's first car that has one, read from the cars of the charge-and-pay account.
 * A failed request is tried again while retries remain; with no VIN the answer is empty.
 */
class VinProviderImpl(
    private val chargeAndPayApi: ChargeAndPayApi,
) : VinProvider {

    override suspend fun getVehicleIdentificationNumber(remainingRetries: Int): String =
        when (val result = chargeAndPayApi.getCars()) {
            is ApiResult.Success -> result.value.firstNotNullOfOrNull { car -> car.vin?.takeIf { it.isNotBlank() } } ?: ""
            is ApiResult.Failure ->
                if (remainingRetries > 0) getVehicleIdentificationNumber(remainingRetries - 1) else ""
        }
}
