/*
 * Sends a location's favorite flag for a user through ChargingStationApi.addFavoriteStation, which
 * is used for both setting and clearing, and returns true only for ApiResult.Success.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.FavoriteStationInfoBody

class FavoriteStationRepository(
    private val searchAndFindApi: ChargingStationApi
) : FavoriteLocationRepository {
    override suspend fun setFavorite(isFavorite: Boolean, locationId: String, userId: String): Boolean {
        val favoriteStationInfoBody = FavoriteStationInfoBody(locationId, userId, isFavorite)
        val result = searchAndFindApi.addFavoriteStation(favoriteStationInfoBody)
        return result is ApiResult.Success
    }
}
