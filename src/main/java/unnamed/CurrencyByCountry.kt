/*
 * Maps a country code, in any letter case, to a three-letter currency code; euro-area codes and
 * any code not listed give EUR.
 */
package unnamed

import java.util.Locale

class CurrencyByCountry : CountryCodeFormatter {
    override fun format(countryCode: String): String {
        // Locale.ROOT makes the uppercasing the same under any default locale, so "it" always
        // matches "IT".
        val uppercaseCountry = countryCode.uppercase(Locale.ROOT)
        return when  {
            uppercaseCountry in listOf(
                "DE", "ES", "IT", "FR", "AT", "BE", "IE", "SI", "LU", "PT",
                "SK", "FI", "GR", "CY", "EE", "MT", "NL", "LV", "LT", "HR"
            ) -> "EUR"
            uppercaseCountry in listOf("CH", "LI") -> "CHF"
            uppercaseCountry == "BG" -> "BGN"
            uppercaseCountry == "CZ" -> "CZK"
            uppercaseCountry == "DK" -> "DKK"
            uppercaseCountry == "HU" -> "HUF"
            uppercaseCountry == "NO" -> "NOK"
            uppercaseCountry == "PL" -> "PLN"
            uppercaseCountry == "GB" -> "GBP"
            uppercaseCountry == "SE" -> "SEK"
            // A code matched by no branch, such as "US", falls through to the last branch and
            // yields EUR.
            uppercaseCountry == "RO" -> "RON"
            else -> "EUR"
        }
    }
}
