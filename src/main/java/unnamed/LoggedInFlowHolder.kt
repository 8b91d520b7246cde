package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * One stored value: [ValueHolder2.value] streams it, [ValueHolder2.setValue] stores a new one;
 * another name of [ValueHolder2].
 */
typealias LoggedInFlowHolder<T> = ValueHolder2<T>

/**
 * The boolean stored under [key] in this DataStore; a missing key reads as [defaultValue].
 */
fun DataStore<Preferences>.booleanPreference(
    key: String,
    defaultValue: Boolean = false,
): LoggedInFlowHolder<Boolean> = DataStorePreference(this, booleanPreferencesKey(key), defaultValue)

/**
 * The string stored under [key] in this DataStore; a missing key reads as [default].
 */
fun DataStore<Preferences>.stringPreference(
    key: String,
    default: String = "",
): LoggedInFlowHolder<String> = DataStorePreference(this, stringPreferencesKey(key), default)

private class DataStorePreference<T>(
    private val dataStore: DataStore<Preferences>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T,
) : LoggedInFlowHolder<T> {

    override val value: Flow<T> = dataStore.data.map { it[key] ?: defaultValue }

    override suspend fun setValue(newValue: T) {
        dataStore.edit { it[key] = newValue }
    }
}

/**
 * The value stored under [key] in [dataStore], read and written at once (the caller waits for the
 * store); setting null removes it.
 */
fun <T> preferenceState(dataStore: DataStore<Preferences>, key: Preferences.Key<T>): MutableValueHolder<T?> =
    object : MutableValueHolder<T?> {
        override var value: T?
            get() = runBlocking { dataStore.data.first()[key] }
            set(newValue) {
                runBlocking { dataStore.edit { if (newValue == null) it.remove(key) else it[key] = newValue } }
            }
    }
