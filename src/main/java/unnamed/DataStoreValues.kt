package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One string of a preferences DataStore: [value] gives it (null while unset), [set] stores it.
 */
class StoredString(
    private val dataStore: DataStore<Preferences>,
    name: String,
) {
    private val key = stringPreferencesKey(name)

    val value: Flow<String?> = dataStore.data.map { it[key] }

    suspend fun set(newValue: String) {
        dataStore.edit { it[key] = newValue }
    }
}

/**
 * The string stored under [key] in this DataStore.
 */
fun DataStore<Preferences>.createValueHolder(key: String): StoredString = StoredString(this, key)
