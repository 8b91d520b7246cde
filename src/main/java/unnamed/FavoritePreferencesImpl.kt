/*
 * Keeps one boolean favorite flag in a Preferences DataStore, exposed through suspend calls and
 * flows that read false when the key is absent. Only setFavorite signals on updates, after its
 * write completes.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class FavoritePreferencesImpl(private val dataStore: DataStore<Preferences>) :
    FavoritePreferences {

    val dataFlow: Flow<Preferences> = dataStore.data
    val favoriteKey = booleanPreferencesKey("favorite")
    private val favoriteFlow: Flow<Boolean> = dataFlow.map {
        it[favoriteKey] ?: false
    }

    override val updates: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val isEmptyFlow: Flow<Boolean> = dataFlow.map {
        // Counts every stored key, not just favorite, so this is true only for a fully empty
        // store, as after clearFavorites.
        it.asMap().isEmpty()
    }
    override val isEmpty: Flow<Boolean>
        get() = isEmptyFlow

    override suspend fun clearFavorites() {
        dataStore.edit {
            it.clear()
        }
    }

    override suspend fun isFavorite(): Boolean {
        return dataFlow.first()[favoriteKey] ?: false
    }

    override fun observeFavorite(): Flow<Boolean> {
        return favoriteFlow
    }

    override suspend fun setFavorite(favorite: Boolean) {
        dataStore.edit {
            it[favoriteKey] = favorite
        }
        // The shared flow has no replay or buffer, so this waits for current collectors and the
        // signal is lost when none collect.
        updates.emit(Unit)
    }
}
