package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/**
 * [ElliBannerPreferences] on a DataStore, one boolean key per flag. A logout clears all flags, so
 * the next user sees every banner again.
 */
class ElliBannerPreferencesImpl(
    private val dataStore: DataStore<Preferences>,
) : ElliBannerPreferences {

    override suspend fun getFlag(name: String): Boolean =
        dataStore.data.first()[booleanPreferencesKey(name)] ?: false

    override suspend fun setFlag(name: String, value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(name)] = value }
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            dataStore.edit { it.clear() }
        }
    }
}
