/*
 * Returns a copy of a tracking event with the closed wizard step added to its properties, keeping
 * any value already set under that key.
 */
package unnamed

internal fun TrackingEvent.withPairingChargerClosedStep(value: SetupStep): TrackingEvent {
    val props =
        properties.toMutableMap().apply { putIfAbsent("pairing_charger_closed_step", value) }
    return copy(properties = props)
}
