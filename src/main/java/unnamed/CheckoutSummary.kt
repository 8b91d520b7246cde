package unnamed

/**
 * The list of tariff rows ([ChargingConditions.ChargingCondition]) under the name the summary
 * step of the subscription flow takes it by.
 */
typealias CheckoutSummary = ChargingConditions
