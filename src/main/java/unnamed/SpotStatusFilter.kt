package unnamed

/**
 * Picks the charging spots of a location by status. Blocked spots count as out of order, so
 * AVAILABLE never matches them.
 */
enum class SpotStatusFilter(val predicate: (LocationDetails.ChargingSpot) -> Boolean) {
    AVAILABLE({ spot -> spot.status == LocationDetails.ChargingSpot.ChargingSpotStatus.Available }),
    OUT_OF_ORDER({ spot ->
        spot.status == LocationDetails.ChargingSpot.ChargingSpotStatus.OutOfOrder ||
            spot.status == LocationDetails.ChargingSpot.ChargingSpotStatus.Blocked
    })
}
