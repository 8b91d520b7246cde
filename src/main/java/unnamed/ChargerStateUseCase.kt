package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart

class ChargerStateUseCase(
    private val chargerSpecificUseCaseFactory: ChargerSpecificUseCaseFactory,
    private val getChargerStateFactory: ChargerStateSource.Factory
) : UpdateTriggers {

    override operator fun invoke(chargerId: ChargerId): Flow<Unit> {
        return chargeFlow(chargerId.value)
    }

    /**
     * Emits whenever the charging state of the charger specific use case turns true.
     *
     * @param chargerId The id of charger.
     * @return Flow of Unit.
     */
    private fun awaitChargerReady(chargerId: String): Flow<Unit> {
        // Deduplicating before filtering emits once per false-to-true change, including an initial
        // true, not once per repeated true.
        return chargerSpecificUseCaseFactory.invoke(chargerId).chargingState.value
            .map { it == ChargingState.PluggedIn }
            .distinctUntilChanged()
            .filter { it }
            .map { }
    }

    /**
     * Emits whenever the charger state changes to a ready state.
     *
     * @param chargerId The id of charger.
     * @return Flow of Unit.
     */
    private fun awaitStateChange(chargerId: String): Flow<Unit> {
        return chargerStateFlow(chargerId)
            .filter { it }
            .map { }
    }

    /**
     * Emits once on start and then whenever the charger becomes ready.
     *
     * @param chargerId The id of charger.
     * @return Flow of Unit.
     */
    fun chargeFlow(chargerId: String): Flow<Unit> {
        // Merge collects both sources at once. onStart emits one Unit before either source, so a
        // collector refreshes immediately and then on every readiness change from either source.
        return merge(awaitChargerReady(chargerId), awaitStateChange(chargerId))
            .onStart { emit(Unit) }
    }

    /**
     * Converts [ChargerState] to ready/not ready.
     *
     * @param chargerId The id of charger.
     * @return Flow of Boolean.
     */
    private fun chargerStateFlow(chargerId: String): Flow<Boolean> {
        return getChargerStateFactory(chargerId).chargerState
            .map { state ->
                when (state) {
                    // This exhaustive when over the states fails to compile when a new state is
                    // added until it is classified. Only the four Ready variants count as ready.
                    ChargerState.Initial,
                    ChargerState.Resolved.Offline,
                    ChargerState.Resolved.Unreachable,
                    ChargerState.Resolved.NotSupported,
                    is ChargerState.Resolved.Online.Managed.Session.Plug.Busy.Paused,
                    ChargerState.Resolved.Online.Managed.Session.Plug.Locked,
                    is ChargerState.Resolved.Online.Managed.Basic.Busy,
                    is ChargerState.Resolved.Online.Managed.Session.Charge.Active,
                    is ChargerState.Resolved.Online.Managed.Session.Charge.Faulted,
                    ChargerState.Resolved.Online.Standalone.Starting,
                    is ChargerState.Resolved.Online.Standalone.Busy,
                    is ChargerState.Resolved.Online.Standalone.Faulted,
                    is ChargerState.Resolved.Online.Managed.Session.Plug.Busy -> false

                    is ChargerState.Resolved.Online.Managed.Basic.Ready,
                    is ChargerState.Resolved.Online.Managed.Session.Plug.Ready,
                    is ChargerState.Resolved.Online.Managed.Session.Charge.Ready,
                    is ChargerState.Resolved.Online.Standalone.Ready -> true
                }
            }
            .distinctUntilChanged()
    }
}
