package unnamed

/**
 * The subscription details screen's name of the tariff detail rows' adapter.
 */
typealias ChargingConditionsListAdapter = ChargingConditions
