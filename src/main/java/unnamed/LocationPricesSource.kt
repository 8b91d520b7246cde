package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The current prices of [locationId]'s connectors, one entry per connector tariff. No prices read
 * as an empty list.
 */
class LocationPricesSource(
    private val locationId: String,
    private val getLocationPrices: ChargingPriceProvider2,
) : NearbyLocationsSource {

    override fun getNearbyLocations(): Flow<List<ChargingPriceEntity>> =
        getLocationPrices(locationId).map { prices -> prices.orEmpty().map { it.toTariff() } }
}
