package unnamed

/**
 * Which savings the savings card shows: this month's or the total.
 */
enum class PriceDisplayType {
    Month,
    Total,
}
