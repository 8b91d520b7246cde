package unnamed

/**
 * An amount of money in a currency, under the name the tariff rows take it by.
 */
typealias MonetaryAmount = Money

/**
 * The amount as [formatter] writes it, e.g. "9.99 €".
 */
fun Money.formatted(formatter: CurrencyFormatter): String = formatter.format(this)
