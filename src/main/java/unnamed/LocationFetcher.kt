package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import kotlinx.coroutines.flow.Flow

/**
 * The charging location with the given id, fetched now and again after each refresh; null when a
 * fetch failed.
 */
fun interface LocationFetcher {
    operator fun invoke(locationId: String): Flow<ChargingLocation?>
}
