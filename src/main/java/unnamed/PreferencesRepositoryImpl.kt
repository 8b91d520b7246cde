package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [PreferencesRepository] over a preferences [DataStore]; the flag is stored under
 * "is_logged_in", the key the legacy preferences are migrated under.
 */
class PreferencesRepositoryImpl(
    private val dataStore: DataStore<Preferences>,
) : PreferencesRepository {

    override val isLoggedIn: Flow<Boolean> = dataStore.data.map { it[IS_LOGGED_IN] ?: false }

    override suspend fun setLoggedIn(isLoggedIn: Boolean) {
        dataStore.edit { it[IS_LOGGED_IN] = isLoggedIn }
    }

    private companion object {
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
    }
}
