package unnamed

import kotlin.math.pow

/**
 * Formats an amount of money for display, e.g. "€4.27".
 */
typealias PriceFormatter = (Money) -> String

/**
 * The price as money: its amount in minor units over 10^precision, in its currency.
 */
fun PriceEntity.toDisplayPrice(): Money = Money(amount / 10.0.pow(precision), currency)
