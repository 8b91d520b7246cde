package unnamed

/**
 * The price of the energy of a date range, such as the savings a charger made in it; null when
 * the backend has none.
 */
typealias EnergyPrice = PriceEntity?
