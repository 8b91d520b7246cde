package unnamed

import java.util.Currency
import java.util.Locale

/**
 * Takes symbol and decimals from [Currency]. A code that is not an ISO 4217 code is shown as is,
 * with two decimals.
 */
class DefaultCurrencyParametersRetriever : CurrencyParametersRetriever {
    override fun invoke(currencyCode: String): CurrencyDetails {
        val currency = runCatching { Currency.getInstance(currencyCode.uppercase(Locale.ROOT)) }.getOrNull()
            ?: return CurrencyDetails(currencyCode, currencyCode, DEFAULT_DECIMALS)
        return CurrencyDetails(
            currencyCode = currency.currencyCode,
            symbol = currency.getSymbol(Locale.getDefault()),
            // Currencies without minor units (and pseudo-currencies, which report -1) get none.
            decimals = currency.defaultFractionDigits.coerceAtLeast(0),
        )
    }

    private companion object {
        const val DEFAULT_DECIMALS = 2
    }
}
