package unnamed

/**
 * The pairing state of the user's car, as the plug-and-charge checks read it.
 */
typealias PairingStatus = VehicleSupportStatus
