package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Interface for map type storage.
 */
interface MapTypeStore {
    /**
     * Flow of the current map type.
     */
    val mapType: Flow<String>

    /**
     * Update the map type.
     *
     * @param mapType the new map type
     */
    suspend fun updateMapType(mapType: String)
}
