/*
 * Lets callers observe the map type as a Flow and suspend until ready.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface MapTypeController {

    val mapType: Flow<MapType>

    suspend fun awaitReady()
}
