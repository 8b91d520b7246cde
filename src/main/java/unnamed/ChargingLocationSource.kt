/*
 * Each collected flow fetches its location once at start and again on each refresh of that id, and
 * emits null when a fetch fails. Every collector reads the same refresh stream and filters it by
 * its own id, so one source can serve several locations at once.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Fetches charging locations from the search-and-find API: once when a flow is collected and again
 * for every [refresh] of its location id.
 */
class ChargingLocationSource(
    private val searchAndFindApi: ChargingStationApi,
) : LocationFetcher, LocationRefresher {

    /**
     * There is no replay, so a refresh sent while nothing collects is lost. One extra slot lets
     * emit return while a collector is still fetching; further refreshes then suspend.
     */
    private val refreshes = MutableSharedFlow<String>(extraBufferCapacity = 1)

    override fun invoke(locationId: String): Flow<ChargingLocation?> =
        refreshes
            .filter { it == locationId }
            .onStart { emit(locationId) }
            .map { fetch(it) }

    override suspend fun refresh(locationId: String) {
        refreshes.emit(locationId)
    }

    private suspend fun fetch(locationId: String): ChargingLocation? =
        when (val result = searchAndFindApi.getChargingLocation(locationId)) {
            is ApiResult.Success -> result.value
            is ApiResult.Failure -> {
                // Returning null instead of throwing keeps the flow alive for later refreshes.
                Logger.error(this, "Failed to load charging location $locationId", result.exception)
                null
            }
        }
}
