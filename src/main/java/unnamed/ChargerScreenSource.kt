/*
 * Declares a contract exposing one read-only ChargerScreenState value, chargerState.
 */
package unnamed

interface ChargerScreenSource {
    val chargerState: ChargerScreenState
}
