/*
 * Wraps a Preferences DataStore as a PvSettingsStore holding one boolean flag under the
 * "available_now" key. Reads use the store's data flow and default to false when the key is
 * absent. setEnabled writes the flag, then signals the shared event flow.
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

class DataStoreAvailability(private val dataStore: DataStore<Preferences>) :
    PvSettingsStore {

    override val data: Flow<Preferences> = dataStore.data

    val availableKey = booleanPreferencesKey("available_now")

    private val availableFlow = data.map { it[availableKey] ?: false }
    /**
     * Has no replay or buffer, so an emit reaches only current collectors and is lost when none
     * exist.
     */
    private val events = MutableSharedFlow<Unit>()

    // Emits true while the store holds no preferences at all
    private val emptyFlow = data.map { prefs -> prefs.asMap().isEmpty() }

    override suspend fun clear() {
        // Removes every key, so isEnabled reads false afterwards.
        dataStore.edit { it.clear() }
    }

    override fun isEnabledFlow(): Flow<Boolean> = emptyFlow

    override suspend fun isEnabled(): Boolean {
        return data.first()[availableKey] ?: false
    }

    override suspend fun setEnabled(newValue: Boolean) {
        dataStore.edit { prefs ->
            prefs[availableKey] = newValue
        }
        // Emitted only after edit returns, so listeners see the value already persisted.
        resetFlow().emit(Unit)
    }
    override fun getEnabledFlow(): Flow<Boolean> = availableFlow
    override fun resetFlow(): MutableSharedFlow<Unit> = events
}
