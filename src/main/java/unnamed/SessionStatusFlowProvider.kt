/*
 * Turns the charging state stream into a stream of session states. Each distinct charging state
 * switches to a new inner flow. During active charging the inner flow follows session info and
 * wraps every SessionInfo as SessionState.Charging, while other phases and the inactive state emit
 * one fixed state. Switching cancels the previous inner flow, so session info stops being followed
 * once charging leaves the Charging phase.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SessionState

/**
 * This class produces the session status flow that emits events of [SessionState].
 */
class SessionStatusFlowProvider(
    private val chargingSessionUseCase: ChargingSessionUseCase,
    private val sessionInfoFlow: SessionInfoUseCase,
) : LegacyRemoteFlowFactory {

    /**
     * distinctUntilChanged stops a repeated identical charging state from restarting the inner
     * flow, and flatMapLatest cancels the old inner flow whenever a new state arrives.
     */
    override operator fun invoke(
        smartChargingFeatures: SmartChargingFeatures,
    ): Flow<ChargerState.Response.Data.Body.ChargingSession2.SessionState> =
        chargingSessionUseCase.value.distinctUntilChanged().flatMapLatest { chargingState ->
            when (chargingState) {
                is ChargingState2.ChargingActive -> when (chargingState.phase) {
                    ChargingPhase.Charging -> sessionInfoFlow(smartChargingFeatures).mapToCharging()
                    ChargingPhase.SuspendedEv -> flowOf(ChargerState.Response.Data.Body.ChargingSession2.SessionState.Suspended.SuspendedEv)
                    ChargingPhase.SuspendedEvse -> flowOf(ChargerState.Response.Data.Body.ChargingSession2.SessionState.Suspended.SuspendedEvse)
                    ChargingPhase.Detected -> flowOf(ChargerState.Response.Data.Body.ChargingSession2.SessionState.Detected)
                    ChargingPhase.Idle -> flowOf(ChargerState.Response.Data.Body.ChargingSession2.SessionState.Suspended.Idle)
                }
                // An inactive charger reports Detected, the same state the Detected phase
                // produces.
                ChargingState2.ChargingInactive -> flowOf(ChargerState.Response.Data.Body.ChargingSession2.SessionState.Detected)
            }
        }

    /**
     * This class is used to map the [sessionInfoFlow] to [SessionState.Charging].
     */
    private class MappedFlow(
        private val sourceFlow: Flow<SessionInfo>,
    ) : Flow<SessionState.Charging> {

        /**
         * Every collection subscribes to the source anew and emits exactly one Charging per
         * SessionInfo, in source order, without buffering.
         */
        override suspend fun collect(collector: FlowCollector<SessionState.Charging>) {
            sourceFlow.collect(object : FlowCollector<SessionInfo> {
                override suspend fun emit(value: SessionInfo) {
                    collector.emit(
                        SessionState.Charging(
                            sessionInfo = value
                        )
                    )
                }
            })
        }
    }

    /**
     * Behaves like map { SessionState.Charging(it) } applied to the session info flow.
     */
    private fun Flow<SessionInfo>.mapToCharging() = MappedFlow(this)
}
