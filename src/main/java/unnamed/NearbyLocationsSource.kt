/*
 * Supplies a Flow of ChargingPriceEntity lists, and its Factory builds one source per location id.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

fun interface NearbyLocationsSource {
    fun getNearbyLocations(): Flow<List<ChargingPriceEntity>>

    fun interface Factory {
        fun create(locationId: String): NearbyLocationsSource
    }
}
