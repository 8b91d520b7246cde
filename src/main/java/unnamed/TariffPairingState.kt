/*
 * Closed set of tariff pairing outcomes, where every case carries the tariff name and only
 * PairingFailed adds an error.
 */
package unnamed

sealed class TariffPairingState {
    abstract val tariffName: String

    data class Simple(override val tariffName: String) : TariffPairingState()
    data class CardOrdered(override val tariffName: String) : TariffPairingState()
    data class CardNotPaired(override val tariffName: String) : TariffPairingState()
    data class PairingFailed(override val tariffName: String, val error: UiText) : TariffPairingState()
}
