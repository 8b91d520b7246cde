package unnamed

/**
 * Strings of the savings card; each one is an R.string entry.
 */
object SavingsStrings {
    const val TOOLTIP_MESSAGE = R.string.savings_card_tooltip_message
    const val MONTH = R.string.savings_card_month
    const val TOTAL = R.string.savings_card_total
}
