/*
 * Adapts a SurplusModeUseCase to ModeAvailability: each mode check calls the use case's query with
 * a SolarMode, and state exposes the use case's value flow mapped to ConnectionState2. The mapping
 * is a hand-written Flow whose collect wraps the downstream collector in MappingCollector, so each
 * upstream PvSurplusCharging is translated and re-emitted in order, with no buffering in between.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SurplusModeRepository(private val surplusModeUseCase: SurplusModeUseCase) : ModeAvailability {

    /**
     * Created once, but every collection of state runs its own collect on the upstream flow.
     */
    private val stateFlow = MappedStateFlow(surplusModeUseCase.value)

    override val state: Flow<ConnectionState2> get() = stateFlow

    private suspend fun querySolarOnly() = surplusModeUseCase.query(SolarMode.SolarOnly)

    override suspend fun isSolarOnly() = querySolarOnly()
    override suspend fun isDisabled() = surplusModeUseCase.query(SolarMode.Disabled)
    /**
     * Answers with the same SolarOnly query as isSolarOnly.
     */
    override suspend fun isSolarOnlyFallback() = querySolarOnly()
    override suspend fun isSolarAndGrid() = surplusModeUseCase.query(SolarMode.SolarAndGrid)

    // Flow wrapper and transformer

    private class MappedStateFlow(
        private val upstream: Flow<PvSurplusCharging>
    ) : Flow<ConnectionState2> {

        override suspend fun collect(collector: FlowCollector<ConnectionState2>) {
            upstream.collect(MappingCollector(collector))
        }

        class MappingCollector(
            private val downstream: FlowCollector<ConnectionState2>
        ) : FlowCollector<PvSurplusCharging> {
            override suspend fun emit(value: PvSurplusCharging) {
                // The mode is only read when the status is Ready, e.g. Status(Ready, SolarOnly)
                // gives SurplusOnlyState; Unconfigured and NotConfigured both become
                // NotConfiguredState, and NotSupported or Unknown at either level become
                // ErrorState.
                val result = when (value) {
                    PvSurplusCharging.Unconfigured -> ConnectionState2.NotConfiguredState
                    is PvSurplusCharging.Status -> {
                        when (value.status) {
                            ConnectionStatus.NotSupported,
                            ConnectionStatus.Unknown -> ConnectionState2.ErrorState
                            ConnectionStatus.NotConfigured -> ConnectionState2.NotConfiguredState
                            ConnectionStatus.NoConnection -> ConnectionState2.NoConnectionState
                            ConnectionStatus.Ready -> {
                                when (value.mode) {
                                    SolarMode.Disabled -> ConnectionState2.SurplusState.DisabledSurplusState
                                    SolarMode.SolarOnly -> ConnectionState2.SurplusState.SurplusOnlyState
                                    SolarMode.SolarAndGrid -> ConnectionState2.SurplusState.SurplusAndGridState
                                    SolarMode.NotSupported,
                                    SolarMode.Unknown -> ConnectionState2.ErrorState
                                }
                            }
                        }
                    }
                }
                // Runs in the collecting coroutine, so upstream does not produce its next value
                // until this emit returns.
                downstream.emit(result)
            }
        }
    }
}
