/*
 * Wraps a provider string as one of two kinds, each exposing it as value.
 */
package unnamed

sealed class ChargingProvider(private val rawValue: String) {
    abstract val value: String

    data class SmartCharging(override val value: String) : ChargingProvider(value)
    data class Standard(override val value: String) : ChargingProvider(value)
}
