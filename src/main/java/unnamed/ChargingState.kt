/*
 * Lists four charging states: plugged in, not plugged in, faulted, unknown.
 */
package unnamed

public enum class ChargingState {
    PluggedIn,
    NotPluggedIn,
    Faulted,
    Unknown,
}
