package unnamed

import org.koin.dsl.module

/**
 * What the station price view model of [ChargeAtHomeModule2] builds on: the details and the
 * current prices of a charging location, fetched from the search-and-find API.
 */
val chargeAtHomeBaseModule = module {
    single { ChargingLocationSource(searchAndFindApi = get()) }
    single<LocationFetcher> { get<ChargingLocationSource>() }
    single<LocationRefresher> { get<ChargingLocationSource>() }
    single<ChargingLocationInfoProvider.Factory> {
        LocationCacheRequestFactory(
            timeProvider = get(),
            getLocation = get(),
            refresh = get(),
            cacheConfig = DebounceDuration(),
        )
    }
    single<ChargingPriceProvider2> { ChargingPriceProvider(searchAndFindApi = get(), cache = get()) }
    single<EvseSelector.Factory> { ConnectorDetailsFlow.Factory(locationDetailsFactory = get()) }
    single<NearbyLocationsSource.Factory> { LocationChargePricesFactory(getLocationPrices = get()) }
}
