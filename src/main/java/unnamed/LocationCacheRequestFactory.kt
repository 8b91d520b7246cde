/*
 * Creates a new ChargingLocationInfoCache for each location id. Every instance shares this
 * factory's fetcher, refresher, clock and debounce setting.
 */
package unnamed

internal class LocationCacheRequestFactory(
    private val timeProvider: TimeProvider,
    private val getLocation: LocationFetcher,
    private val refresh: LocationRefresher,
    private val cacheConfig: DebounceDuration,
) : ChargingLocationInfoProvider.Factory {

    override fun create(locationId: String): ChargingLocationInfoProvider {
        return ChargingLocationInfoCache(
            locationId = locationId,
            getLocation = getLocation,
            refresh = refresh,
            timeProvider = timeProvider,
            cacheConfig = cacheConfig,
        )
    }
}
