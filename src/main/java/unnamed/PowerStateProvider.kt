/*
 * Derives a charger state stream from online, plug-in and vendor flows, each deduplicated with
 * distinctUntilChanged. Offline overrides everything else. When online, the plug-in state maps to
 * a fixed response, or for PluggedIn to live data: the standard source for NextGen chargers and
 * the legacy source otherwise. transformLatest cancels the inner flow whenever the outer value
 * changes, so only the latest branch emits.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class PowerStateProvider(
    onlineUseCase: ValueProvider4<Boolean>,
    private val pluggedInUseCase: ValueProvider4<ChargingState>,
    modelUseCase: ValueProvider4<ChargerVendor>,
    private val legacy: FlowSupplier2,
    private val standard: StateFlowSupplier,
) : ChargerStateSource {

    private val modelFlow = modelUseCase.value.distinctUntilChanged()

    /**
     * Elvi and Mgvb map to false and NextGen to true. Because the when is exhaustive, any new
     * vendor must be placed in one branch here.
     */
    private val nextGenFlow = modelFlow.map { vendor ->
        when (vendor) {
            ChargerVendor.Elvi,
            ChargerVendor.Mgvb -> false

            ChargerVendor.NextGen -> true
        }
    }

    private val stateFlow: Flow<ChargerState> = onlineUseCase.value.distinctUntilChanged().transformLatest { online ->
        emitAll(if (online) pluggedInStateFlow() else flowOf(ChargerState.Offline))
    }

    override fun getState(): Flow<ChargerState> = stateFlow

    private fun pluggedInStateFlow(): Flow<ChargerState.Response> =
        pluggedInUseCase.value.distinctUntilChanged().transformLatest { pluggedInState ->
            emitAll(
                when (pluggedInState) {
                    ChargingState.NotPluggedIn -> flowOf(ChargerState.Response.NotPluggedIn)
                    ChargingState.Unknown -> flowOf(ChargerState.Response.Unknown)
                    ChargingState.Faulted -> flowOf(ChargerState.Response.Faulted)
                    ChargingState.PluggedIn -> chargerSourceFlow()
                }
            )
        }

    private fun chargerSourceFlow(): Flow<ChargerState.Response.Data> =
        nextGenFlow.distinctUntilChanged().transformLatest { isNextGen ->
            emitAll((if (isNextGen) standard else legacy).value)
        }
}
