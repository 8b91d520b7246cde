package unnamed

/**
 * How amounts of one currency are shown: its [symbol] and the number of decimals, which price
 * tooltips call [precision] and chart axes call [decimals].
 */
data class CurrencyDetails(
    val currencyCode: String,
    val symbol: String,
    val decimals: Int,
) {
    val precision: Int get() = decimals
}

/**
 * Looks up the display parameters of a currency by its ISO 4217 code, e.g. "EUR".
 */
fun interface CurrencyParametersRetriever {
    operator fun invoke(currencyCode: String): CurrencyDetails
}
