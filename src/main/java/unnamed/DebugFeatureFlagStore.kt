package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * One DataStore file for the overrides, shared by every Context.
 */
internal val Context.debugFeatureFlagPreferences: DataStore<Preferences>
        by preferencesDataStore(name = "debug_feature_flags")

/**
 * Keeps the debug overrides of feature flags, one boolean per flag key. A flag without a stored
 * value is [DebugFeatureFlag.NotSet].
 */
internal class DebugFeatureFlagStore(
    private val dataStore: DataStore<Preferences>,
) : SettingsStore {

    override suspend fun setFeatureFlag(key: String, value: Boolean) {
        dataStore.edit { it[booleanPreferencesKey(key)] = value }
    }

    override suspend fun getFeatureFlag(key: String): DebugFeatureFlag =
        dataStore.data.first().toFeatureFlag(key)

    override fun observeFeatureFlag(key: String): Flow<DebugFeatureFlag> =
        dataStore.data.map { it.toFeatureFlag(key) }.distinctUntilChanged()

    private fun Preferences.toFeatureFlag(key: String): DebugFeatureFlag =
        this[booleanPreferencesKey(key)]?.let { DebugFeatureFlag.Overridden(it) } ?: DebugFeatureFlag.NotSet
}
