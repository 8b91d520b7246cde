/*
 * Defines nine singleton states under one sealed parent, so a when that lists all of them needs no
 * else branch.
 */
package unnamed

internal sealed class ChargingState3 : SealedSingleton() {
    object Idle : ChargingState3()
    object Loading : ChargingState3()
    object Success : ChargingState3()
    object Failure : ChargingState3()
    object Empty : ChargingState3()
    object Offline : ChargingState3()
    object Refreshing : ChargingState3()
    object Timeout : ChargingState3()
    object Unknown : ChargingState3()
}
