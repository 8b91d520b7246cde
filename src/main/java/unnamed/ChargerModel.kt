package unnamed

/**
 * The model (maker) of a home charger, under the name the charger use cases read it by.
 */
typealias ChargerModel = ChargerVendor
