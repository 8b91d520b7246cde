/*
 * Declares suspend access to one favorite flag, plus flows that observe it, signal writes and
 * report emptiness.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FavoritePreferences {

    suspend fun setFavorite(favorite: Boolean)
    suspend fun isFavorite(): Boolean
    fun observeFavorite(): Flow<Boolean>
    suspend fun clearFavorites()

    val updates: Flow<Unit>
    val isEmpty: Flow<Boolean>
}
