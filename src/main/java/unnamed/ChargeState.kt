package unnamed

/**
 * The device's network state as [ValueProvider2] delivers it; another name of [ConnectivityState].
 */
typealias ChargeState = ConnectivityState
