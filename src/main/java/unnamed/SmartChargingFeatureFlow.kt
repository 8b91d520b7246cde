/*
 * Turns a stream of charging states into a stream of smart-charging feature values, switching the
 * source stream whenever the state changes. An inactive charger yields standby info wrapped as
 * StandbyChargingFeature. An active session that is actually charging yields session info wrapped
 * as SessionChargingFeature. Any other active phase yields a single DEFAULT value.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.SessionChargingFeature
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.StandbyChargingFeature
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SmartChargingFeature.Unavailable.DEFAULT
import unnamed.ChargingPhase.Charging
import unnamed.ChargingPhase.Detected
import unnamed.ChargingPhase.Idle
import unnamed.ChargingPhase.SuspendedEv
import unnamed.ChargingPhase.SuspendedEvse
import unnamed.ChargingState.ChargingActive
import unnamed.ChargingState.ChargingInactive

class SmartChargingFeatureFlow(
    private val chargingSessionUseCase: LiveDataValueProvider<ChargingState>,
    private val sessionInfoFlow: SmartChargingFeatureSessionInfoProvider2,
    private val standbyInfoFlow: SmartChargingFeatureStandbyInfoProvider2,
) : SmartChargingFeatureProvider {
    /**
     * distinctUntilChanged keeps a repeated equal state from restarting its inner flow.
     * transformLatest cancels the previous state's inner flow when a new state arrives, so stale
     * standby or session updates never follow a state change.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(smartChargingFeatures: SmartChargingFeatureFlags): Flow<SmartChargingFeature> = chargingSessionUseCase.value
        .distinctUntilChanged()
        .transformLatest { state ->
            emitAll(
                when (state) {
                    ChargingInactive -> standbyInfoFlow(smartChargingFeatures).map { standByInfo ->
                        StandbyChargingFeature(smartChargingFeatures, standByInfo)
                    }
                    is ChargingActive -> when (state.phase) {
                        // These non-charging phases emit DEFAULT once, then stay silent until the
                        // charging state changes.
                        Detected,
                        Idle,
                        SuspendedEv,
                        SuspendedEvse,
                        -> flowOf(DEFAULT)
                        // Only the Charging phase subscribes to session info, so its provider is
                        // collected just while energy is flowing.
                        Charging -> sessionInfoFlow(smartChargingFeatures).map { sessionInfo ->
                            SessionChargingFeature(smartChargingFeatures, sessionInfo)
                        }
                    }
                },
            )
        }
}
