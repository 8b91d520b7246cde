/*
 * Declares a suspending Boolean availability check on top of sq2.
 */
package unnamed

internal interface AvailabilityApi : sq2 {

    suspend fun isAvailable(): Boolean
}
