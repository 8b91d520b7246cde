package unnamed

/**
 * The map's station search under the name the map search view model takes it by.
 */
typealias SearchAutomation = NearbyLocationsProvider
