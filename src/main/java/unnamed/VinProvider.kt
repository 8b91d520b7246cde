/*
 * Declares a suspending lookup of the vehicle identification number, taking a retry count that
 * defaults to ten.
 */
package unnamed

interface VinProvider {
    suspend fun getVehicleIdentificationNumber(remainingRetries: Int = 10): String
}
