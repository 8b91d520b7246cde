package unnamed

/**
 * Tells whether a vehicle (by VIN) is known to the Plug & Charge certificate pool.
 */
interface PlugAndChargeVinEligibilityUseCase {
    suspend fun isVinRegistered(vin: String): Boolean
}
