/*
 * Declares the suspendable operations for finding charging locations, reading a location's details
 * and prices, listing location ids and saving a favorite station. Each call reports its outcome
 * through ApiResult instead of returning the model directly.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import com.lansanor.android.emsp.network.api.search.models.ChargingPrice
import com.lansanor.android.emsp.network.api.search.models.FavoriteStationInfoBody
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.SearchRequest

interface ChargingStationApi {
    suspend fun addFavoriteStation(stationInfo: FavoriteStationInfoBody): ApiResult<Unit>

    suspend fun searchByCode(scannedCode: String): ApiResult<List<NearbyChargingLocation>>

    suspend fun getChargingLocation(id: String): ApiResult<ChargingLocation>

    suspend fun searchNearby(searchRequest: SearchRequest): ApiResult<List<NearbyChargingLocation>>

    suspend fun getLocationIds(): ApiResult<List<String>>

    /**
     * Takes the same kind of location id as getChargingLocation and returns all price entries for
     * it.
     */
    suspend fun getChargingPrices(id: String): ApiResult<List<ChargingPrice>>
}
