package unnamed

/**
 * The Elvi charger pairing screen's view model: claims the charger with its 13-character charge
 * point id and its security code, sent as one pairing code "<charge point id>:<security code>".
 * Each attempt ends with one value on [pairingResults] (see [ChargerClaimViewModel]).
 */
class ElviPairViewModel(
    repository: PairChargerRepository,
    subscriberCreation: Navigator,
) : ChargerClaimViewModel(repository, subscriberCreation) {

    fun pairingResults() = pairingState

    fun pairCharger(chargePointId: String, securityCode: String) {
        pair("${chargePointId.trim()}:${securityCode.trim()}")
    }
}
