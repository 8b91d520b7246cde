package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.lansanor.android.emsp.map.MapStationsState
import kotlinx.coroutines.flow.Flow

/**
 * Loads the charging locations around a point of the map, with the map's filters applied.
 */
interface NearbyLocationsProvider {
    /**
     * Emits Idle, then the changes against the locations delivered before, then Finished with
     * every location known.
     */
    fun nearbyLocations(
        visibleRegion: VisibleRegion,
        locationToSearch: LatLng,
        calculateDistanceTo: LatLng
    ): Flow<MapStationsState>

    /** Forgets the delivered locations; true if nothing is left. */
    fun clearCache(): Boolean
}
