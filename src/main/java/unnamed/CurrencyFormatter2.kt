/*
 * Formats a money amount as currency text for the provider's locale. Each call builds a new
 * NumberFormat that uses the money's currency code and at least that currency's usual number of
 * fraction digits.
 */
package unnamed

import java.text.NumberFormat
import java.util.Currency

internal class CurrencyFormatter2(private val localeProvider: LocaleProvider) : CurrencyFormatter {

    private fun createFormat(currencyCode: String): NumberFormat {
        val currency = Currency.getInstance(currencyCode)
        val locale = localeProvider.getLocale()
        val numberFormat = NumberFormat.getCurrencyInstance(locale)
        numberFormat.currency = currency
        numberFormat.minimumFractionDigits = currency.defaultFractionDigits
        return numberFormat
    }

    override fun format(money: Money): String = createFormat(money.currency).format(money.value)
}
