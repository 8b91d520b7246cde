/*
 * Creates a LocationPricesSource for each location id, and each one shares the same
 * ChargingPriceProvider2.
 */
package unnamed

class LocationChargePricesFactory(
    private val getLocationPrices: ChargingPriceProvider2
): NearbyLocationsSource.Factory {
    override fun create(locationId: String): NearbyLocationsSource {
        return LocationPricesSource(locationId, getLocationPrices)
    }
}
