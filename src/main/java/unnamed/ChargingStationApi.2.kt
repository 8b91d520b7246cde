/*
 * Declares suspending network calls for charging stations: adding a favorite, searching by code or
 * with a nearby request, and fetching one location, all location ids or a location's prices. Every
 * call returns an ApiResult, and addFavoriteStation's ApiResult<Unit> carries only the outcome,
 * with no payload.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import com.lansanor.android.emsp.network.api.search.models.ChargingPrice
import com.lansanor.android.emsp.network.api.search.models.FavoriteStationInfoBody
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.SearchRequest

interface ChargingStationApi {

    suspend fun addFavoriteStation(request: FavoriteStationInfoBody): ApiResult<Unit>

    suspend fun searchByCode(code: String): ApiResult<List<NearbyChargingLocation>>

    suspend fun getChargingLocation(locationId: String): ApiResult<ChargingLocation>

    suspend fun searchNearby(searchRequest: SearchRequest): ApiResult<List<NearbyChargingLocation>>

    suspend fun getLocationIds(): ApiResult<List<String>>

    suspend fun getChargingPrices(locationId: String): ApiResult<List<ChargingPrice>>
}
