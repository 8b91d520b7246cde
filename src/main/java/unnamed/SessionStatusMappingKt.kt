/*
 * Maps each session state kind to a LoadStates display state, and every Suspended subtype maps to
 * the same one.
 */
package unnamed

import unnamed.ChargerState.Response.Data.Body.ChargingSession2.SessionState

fun SessionState.toDisplayState() = when (this) {
    is SessionState.Charging -> LoadStates.charging()
    is SessionState.Suspended -> LoadStates.suspended()
    SessionState.Detected -> LoadStates.detected()
}
