package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SessionState
import unnamed.ChargerState.Resolved.Online.Managed.Session

/**
 * The state of a charger as its bottom sheet shows it: what [charger] tells (offline, the plug
 * state), and while a car is plugged in ([Session.Plug.Ready]) whether [session] runs: without
 * one the car can start charging ([Session.Charge.Ready]); a session that charges
 * ([Session.Charge.Active], with what the session reports as [SessionInfoSource] reads it) or
 * waits ([Session.Plug.Busy.Paused]) can be stopped.
 */
class ChargerSessionStateSource(
    charger: ChargerStateSource,
    session: ValueProvider3,
    timeProvider: TimeProvider,
) : ChargerStateSource {

    // The sheet's rows read only what the session itself reports: SessionInfoSource gives no
    // smart-charging parts, whichever features are on.
    private val sessionInfo: Flow<SessionInfo> =
        SessionInfoSource(session, timeProvider)(SmartChargingFeatures(false, false, false, false, false))

    override val chargerState: Flow<ChargerSourceState> =
        combine(charger.chargerState, session.value, sessionInfo) { state, charging, info ->
            if (state != Session.Plug.Ready) {
                state
            } else {
                when (charging) {
                    ChargingState2.ChargingInactive -> Session.Charge.Ready
                    is ChargingState2.ChargingActive ->
                        if (charging.phase == ChargingPhase.Charging) Session.Charge.Active(SessionState.Active(info)) else Session.Plug.Busy.Paused
                }
            }
        }.distinctUntilChanged()
}
