package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [UserPreferences] on one DataStore. The key names are those of the legacy SharedPreferences,
 * so migrated values are read as they were stored.
 */
class UserPreferencesImpl(
    private val dataStore: DataStore<Preferences>,
) : UserPreferences {

    private val expiredSubscriptionKey =
        booleanPreferencesKey("pref_is_expire_subscription_dialog_show_state")

    override fun expiredSubscriptionHandled(): UserPreferences.Preference<Boolean> =
        BooleanPreference(expiredSubscriptionKey)

    /**
     * After a logout the next user sees the expired-subscription dialog again.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            dataStore.edit { it.remove(expiredSubscriptionKey) }
        }
    }

    // A missing key reads as false.
    private inner class BooleanPreference(
        private val key: Preferences.Key<Boolean>,
    ) : UserPreferences.Preference<Boolean> {
        override val value: Flow<Boolean> = dataStore.data.map { it[key] ?: false }

        override suspend fun set(newValue: Boolean) {
            dataStore.edit { it[key] = newValue }
        }
    }
}
