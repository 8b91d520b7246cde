package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One value kept under [key] in a DataStore. Until it is written it reads as [default].
 */
open class DataStoreValue<T>(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<T>,
    default: T,
) {
    /** The stored value, as it changes. */
    protected val storedValue: Flow<T> = dataStore.data.map { it[key] ?: default }

    protected suspend fun store(value: T) {
        dataStore.edit { it[key] = value }
    }
}
