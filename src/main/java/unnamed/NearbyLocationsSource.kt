package unnamed

internal fun interface NearbyLocationsSource {
    fun getNearbyLocations(): pp3<List<ChargingPriceEntity>>

    fun interface Factory {
        // Each source is bound to a single locationId when it is created.
        fun create(locationId: String): NearbyLocationsSource
    }
}
