package unnamed

/**
 * Formats an amount of money in its currency for display, e.g. "12,50 €".
 */
interface CurrencyFormatter {
    fun format(money: Money): String
}
