package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [MapTypeStore] on a DataStore. Until a type is stored the map type is [DEFAULT_MAP_TYPE].
 */
class MapTypeStoreImpl(
    private val dataStore: DataStore<Preferences>,
) : MapTypeStore {

    private val mapTypeKey = stringPreferencesKey("map_type")

    override val mapType: Flow<String> = dataStore.data.map { it[mapTypeKey] ?: DEFAULT_MAP_TYPE }

    override suspend fun updateMapType(mapType: String) {
        dataStore.edit { it[mapTypeKey] = mapType }
    }

    companion object {
        const val DEFAULT_MAP_TYPE = "normal"
    }
}
