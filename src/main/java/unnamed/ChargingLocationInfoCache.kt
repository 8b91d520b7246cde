/*
 * Turns the location stream fetched for one locationId into LocationDetails. LocationInfoFlow
 * wraps each downstream collector in LocationInfoCollector. That collector drops null locations
 * and maps the rest through mapLocation, which stamps each result with the current time from
 * timeProvider. The mapped flow then goes through distinctUntilChanged with isSameInfo, so details
 * that are unchanged apart from the stamp reach collectors again only once the debounce interval
 * has passed.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import java.time.Duration
import kotlin.math.abs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class ChargingLocationInfoCache(
    private val locationId: String,
    private val getLocation: LocationFetcher,
    private val refresh: LocationRefresher,
    private val timeProvider: ZonedClock,
    private val cacheConfig: DebounceDuration
) : ChargingLocationInfoProvider {

    /**
     * getLocation is invoked once, when the instance is constructed; every collection of info
     * re-collects that same upstream flow.
     */
    override val info: Flow<LocationDetails> = LocationInfoFlow(getLocation.invoke(locationId), this)
        .distinctUntilChanged { old, new -> isSameInfo(old, new) }
    private class LocationInfoFlow(
        val upstream: Flow<ChargingLocation?>,
        val cache: ChargingLocationInfoCache
    ) : Flow<LocationDetails> {

        private class LocationInfoCollector(
            private val downstream: FlowCollector<LocationDetails>,
            private val cache: ChargingLocationInfoCache
        ) : FlowCollector<ChargingLocation?> {

            /**
             * A null location emits nothing, and the trailing ?: Unit gives the expression its
             * Unit result in that case.
             */
            override suspend fun emit(value: ChargingLocation?) =
                value?.let(cache::mapLocation)?.let { downstream.emit(it) } ?: Unit

        }

        override suspend fun collect(collector: FlowCollector<LocationDetails>) {
            upstream.collect(LocationInfoCollector(collector, cache))
        }

    }

    private fun mapLocation(location: ChargingLocation): LocationDetails = location.toLocationInfo()

    private fun ChargingLocation.toLocationInfo(): LocationDetails {
        // updatedAt is the time of mapping, not a value taken from the location, so two mappings
        // of identical data differ only in this field.
        return LocationDetails(
            locationId = locationId,
            updatedAt = timeProvider.now().atZone(timeProvider.zone).toLocalDateTime(),
            spots = chargingSpots.map { it.mapChargingSpot() },
            supportTelephoneNumber = supportTelephoneNumber,
            address = LocationDetails.Address(
                latitude = geoLocation.lat,
                longitude = geoLocation.long,
                street = address.street.orEmpty(),
                city = address.city.orEmpty(),
                zip = address.zip.orEmpty()
            ),
            operatorLogoUrl = cpoInfo.operatorLogoUrl?.lightLogo,
            operatorName = operator?.name,
            openingHours = openingHours?.regularHours?.map(::mapRegularHours),
            openTwentyFourSeven = openingHours?.openTwentyFourSeven ?: false,
            isFavorite = isFavorite,
            isSelectedPartner = isSelectedPartnerStations,
            parkingRestriction = parkingRestriction?.let(::mapParkingRestriction),
            parkingType = parkingType?.let(::mapParkingType),
            loyaltyProgram = cpoInfo.loyaltyProgram
        )
    }

    // Equal when only the timestamp differs and the difference is within the configured interval.
    private fun isSameInfo(old: LocationDetails, new: LocationDetails): Boolean {
        // distinctUntilChanged compares against the last emitted value. With debounceTimeMs 5000
        // and identical data at 0 s, 3 s and 6 s, the 3 s item is dropped because 3000 < 5000, and
        // the 6 s item passes because 6000 ≥ 5000.
        return old.copy(updatedAt = new.updatedAt) == new &&
            abs(Duration.between(old.updatedAt, new.updatedAt).toMillis()) < cacheConfig.debounceTimeMs
    }

}
