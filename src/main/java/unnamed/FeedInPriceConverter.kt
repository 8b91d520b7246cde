package unnamed

import java.math.BigDecimal

/**
 * Turns the typed feed-in price into a [FeedInPrice] and back. The input is a decimal number in
 * [currency] with a dot or a comma as decimal mark, e.g. "0,082" gives amount 82, precision 3.
 */
class FeedInPriceConverter(private val currency: String) {

    /**
     * Call only with input that [FeedInPriceValidator] accepted.
     */
    fun parse(input: String): FeedInPrice {
        val value = BigDecimal(input.trim().replace(',', '.'))
        // At least cents, so "1" and "1.00" give the same price.
        val scaled = value.setScale(maxOf(value.scale(), MIN_PRECISION))
        return FeedInPrice(scaled.unscaledValue().toInt(), currency, scaled.scale())
    }

    fun format(price: FeedInPrice): String =
        BigDecimal.valueOf(price.amount.toLong(), price.precision).toPlainString()

    companion object {
        private const val MIN_PRECISION = 2

        fun create(): FeedInPriceConverter = FeedInPriceConverter(currency = "EUR")
    }
}
