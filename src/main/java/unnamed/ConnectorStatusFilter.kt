/*
 * Filters charging spots by status: each constant carries a predicate, and OUT_OF_ORDER matches
 * more than one status.
 */
package unnamed

import unnamed.LocationDetails.ChargingSpot.ChargingSpotStatus

internal enum class ConnectorStatusFilter(val predicate: (ChargingSpotStatus) -> Boolean){
    AVAILABLE(::isAvailable),
    OUT_OF_ORDER(::isOutOfOrder)
    ;
}

private fun isAvailable(status: ChargingSpotStatus): Boolean {
    return status == ChargingSpotStatus.Available
}

/**
 * Blocked spots count as out of order too, alongside OutOfOrder.
 */
private fun isOutOfOrder(status: ChargingSpotStatus): Boolean {
    return status == ChargingSpotStatus.OutOfOrder || status == ChargingSpotStatus.Blocked
}
