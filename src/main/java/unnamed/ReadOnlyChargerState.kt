package unnamed

/**
 * A value of one charger that can only be read: [ValueProvider4.value] follows the charger details.
 */
typealias ReadOnlyChargerState<T> = ValueProvider4<T>
