/*
 * Builds the carousel list of charger states for the ids from the ids supplier, and rebuilds it
 * each time the selected charger's state changes. Each new id list first goes out at once, with
 * each entry taken from a per-instance cache or set to Loading. Then it is re-emitted on every
 * change of the selected charger's combined name and model. transformLatest cancels the previous
 * selected-charger collection whenever a new id list arrives. The cache is shared across all calls
 * and is written only when a charger is observed, so the other entries show whatever state was
 * last seen for them.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import unnamed.ChargerModel

class ChargerStatesFlowUseCase(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val allChargerIdsUseCase: ChargerIdsSupplier,
) : ChargerLookupFunction() {

    /**
     * Entries are never removed, so an id that leaves the list keeps its last state and reappears
     * with it if it returns.
     */
    private val chargerStates = mutableMapOf<ChargerId, CarouselItemState>()

    // Combines the charger's name and model into its state and caches every new state
    private fun loadChargerState(chargerId: ChargerId): Flow<CarouselItemState> {
        val useCase = chargerSpecificUseCaseFactory.create(chargerId.value)
        // combine emits only after both the name and model sources have each produced a value, and
        // then on every later change of either.
        return combine(useCase.name.value, useCase.model.value) { name, model ->
            loadCarouselItemState(name, model)
        }
            .distinctUntilChanged()
            .onEach { chargerStates[chargerId] = it }
    }

    private suspend fun loadCarouselItemState(
        name: String?,
        model: ChargerModel
    ) = CarouselItemState(name, model)

    override fun invoke(chargerId: ChargerId) = observeChargerStates(chargerId)

    fun observeChargerStates(chargerId: ChargerId): Flow<List<CarouselItemState>> =
        allChargerIdsUseCase().transformLatest { chargerIds ->
            // Emit all items instantly with cache
            emit(
                chargerIds.map { id ->
                    chargerStates[id] ?: CarouselItemState.Loading
                }
            )

            // A fresh state flow is created for each id list, so the combine restarts rather than
            // resuming.
            val startForSelectedCharger = loadChargerState(chargerId)

            // Emit the list again whenever the selected charger's state changes, keeping others cached
            emitAll(
                SelectedChargerStatesFlow(
                    upstream = startForSelectedCharger,
                    chargerIds = chargerIds,
                    chargerId = chargerId,
                    useCase = this@ChargerStatesFlowUseCase
                )
            )
        }

    private class SelectedChargerStatesFlow(
        private val upstream: Flow<CarouselItemState>,
        private val chargerIds: List<ChargerId>,
        private val chargerId: ChargerId,
        private val useCase: ChargerStatesFlowUseCase,
    ) : Flow<List<CarouselItemState>> {
        override suspend fun collect(
            collector: FlowCollector<List<CarouselItemState>>
        ) {
            upstream.collect(
                SelectedChargerStateCollector(
                    collector = collector,
                    chargerIds = chargerIds,
                    chargerId = chargerId,
                    useCase = useCase
                )
            )
        }

        private class SelectedChargerStateCollector(
            private val collector: FlowCollector<List<CarouselItemState>>,
            private val chargerIds: List<ChargerId>,
            private val chargerId: ChargerId,
            private val useCase: ChargerStatesFlowUseCase,
        ) : FlowCollector<CarouselItemState> {
            override suspend fun emit(value: CarouselItemState) {
                // For ids [A, B, C] with B selected and new state S, this yields [cache of A or
                // Loading, S, cache of C or Loading]. If the selected id is absent from the list,
                // S appears nowhere, though the cache still records it.
                val states = chargerIds.map { id ->
                    if (id == chargerId) {
                        value
                    } else {
                        useCase.chargerStates[id] ?: CarouselItemState.Loading
                    }
                }
                collector.emit(states)
            }
        }
    }
}
