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
     * The map-type button's action (FilterCountViewModel.refresh): the stored type turns to the
     * next one, which the map and the button's tint then read.
     */
    override suspend fun awaitReady() {
        val current = mapType.first()
        store.updateMapType(MapType.entries[(current.ordinal + 1) % MapType.entries.size].name)
    }
}
