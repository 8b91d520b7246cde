/*
 * Contract to set or clear a location as a favorite for a user.
 */
package unnamed

interface FavoriteLocationRepository {
    suspend fun setFavorite(
        isFavorite: Boolean,
        locationId: String,
        userId: String
    ): Boolean
}
