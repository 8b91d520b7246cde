package unnamed

/**
 * The price paid for energy fed into the grid: [amount] in units of 10^-[precision] of
 * [currency], e.g. amount 123 with precision 2 is 1.23 EUR.
 */
data class FeedInPrice(
    val amount: Int,
    val currency: String,
    val precision: Int,
)
