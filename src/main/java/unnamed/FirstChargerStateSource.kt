package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The state of the user's first charger, as [ChargerStateSource.Factory] makes it for that
 * charger; [ChargerState.Unknown] while the user has no charger.
 */
class FirstChargerStateSource(
    allChargerIds: ChargerIdsSupplier,
    chargerStateSourceFactory: ChargerStateSource.Factory,
) : ChargerStateSource {

    private val state: Flow<ChargerState> = allChargerIds()
        .map { it.firstOrNull() }
        .distinctUntilChanged()
        .flatMapLatest { chargerId ->
            chargerId?.let { chargerStateSourceFactory.create(it).getState() } ?: flowOf(ChargerState.Unknown)
        }

    override fun getState(): Flow<ChargerState> = state
}
