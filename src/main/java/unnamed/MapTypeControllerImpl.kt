package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * [MapTypeController] on the stored map type of [store].
 */
class MapTypeControllerImpl(
    private val store: MapTypeStore,
) : MapTypeController {

    override val mapType: Flow<MapType> = store.mapType.map(MapType::fromName)

    /**
     * Returns once the stored map type has been read.
     */
    override suspend fun awaitReady() {
        mapType.first()
    }
}
