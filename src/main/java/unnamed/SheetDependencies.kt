/*
 * Gathers charger state and the session, settings, analytics, remote-charging, timer and flags
 * services behind one interface.
 */
package unnamed

interface SheetDependencies : ChargerState2 {
    val session: ChargerAddressRepository
    val settings: ChargerSettings
    val analytics: DateRangeFlowFactory
    val remoteCharging: ChargeAtHomeSessionActions
    val timer: DevicePairingRepository
    val flags: ValueProvider3
}
