package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.ChargerState.Resolved.Online.Managed.Session

/**
 * The state of a charger as its bottom sheet shows it: what [charger] reports (offline, the plug
 * state), and while a car is plugged in ([ChargerState.Connected]) whether [session] runs: without
 * one the car can start charging ([Session.Charge.Ready]); a session that charges
 * ([Session.Charge.Active]) or waits ([Session.Plug.Busy.Paused]) can be stopped.
 */
class ChargerSessionStateSource(
    charger: ChargerStateSource,
    session: ValueProvider3,
) : ChargerStateSource {

    private val state: Flow<ChargerState> =
        combine(charger.chargerState, session.value) { state, charging ->
            if (state != ChargerState.Connected) {
                state
            } else {
                when (charging) {
                    ChargingState2.ChargingInactive -> Session.Charge.Ready
                    is ChargingState2.ChargingActive ->
                        if (charging.phase == ChargingPhase.Charging) Session.Charge.Active else Session.Plug.Busy.Paused
                }
            }
        }.distinctUntilChanged()

    override fun getState(): Flow<ChargerState> = state
}
