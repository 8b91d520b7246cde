package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The state of the user's first charger, as [ChargerStateSource.Factory] makes it for that
 * charger; while the user has no charger nothing is known ([ChargerState.Initial]) and it reports
 * [ChargerState.Unknown].
 */
class FirstChargerStateSource(
    allChargerIds: ChargerIdsSupplier,
    chargerStateSourceFactory: ChargerStateSource.Factory,
) : ChargerStateSource {

    private val source: Flow<ChargerStateSource?> = allChargerIds()
        .map { it.firstOrNull() }
        .distinctUntilChanged()
        .map { chargerId -> chargerId?.let { chargerStateSourceFactory.create(it) } }

    override val chargerState: Flow<ChargerSourceState> =
        source.flatMapLatest { it?.chargerState ?: flowOf(ChargerState.Initial) }

    override fun getState(): Flow<ChargerState> = source.flatMapLatest { it?.getState() ?: flowOf(ChargerState.Unknown) }
}
