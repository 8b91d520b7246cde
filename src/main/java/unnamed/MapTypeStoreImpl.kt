package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

/**
 * [MapTypeStore] on a DataStore. Until a type is stored the map type is [DEFAULT_MAP_TYPE].
 */
class MapTypeStoreImpl(
    dataStore: DataStore<Preferences>,
) : DataStoreValue<String>(dataStore, stringPreferencesKey("map_type"), DEFAULT_MAP_TYPE), MapTypeStore {

    override val mapType: Flow<String> = storedValue

    override suspend fun updateMapType(mapType: String) = store(mapType)

    companion object {
        val DEFAULT_MAP_TYPE = MapType.NORMAL.name
    }
}
