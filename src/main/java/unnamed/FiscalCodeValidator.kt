/*
 * Checks a fiscal code against the rule for a country code. Greek codes get a pattern check and a
 * check digit test, Italian and Spanish codes only need to be non-empty, and any other country is
 * accepted. isValid runs all three checks, then looks up the requested country in the result map.
 */
package unnamed

import java.util.Locale

class FiscalCodeValidator(
    private val locale: Locale = Locale.getDefault()
): BaseFiscalCodeValidator() {
    private fun isValidGreekCode(fiscalCode: String?): Boolean {
        if (fiscalCode.isNullOrEmpty()) return false
        // Accepts an optional EL prefix followed by exactly nine digits and nothing else.
        val pattern = Regex("^(EL)?[0-9]{9}$")
        // Upper-casing with the configured locale lets a lower-case prefix match the pattern.
        val upper = fiscalCode.uppercase(locale)
        if (!pattern.matches(upper)) return false
        val ints =
            upper.substringAfter("L").map { Character.getNumericValue(it) }
        // The eighth digit is weighted 2, each earlier digit twice the weight of the next
        val sum = ints.slice(0..7).foldIndexed(0) { index, acc, i ->
            acc + i * (2 shl (7 - index))
        }
        // For digits 12345678 the weighted sum is 1004, and 1004 % 11 is 3, so 123456783 is valid.
        val calc = sum % 11
        // A remainder of 10 cannot equal one digit, so in that case a final 0 is accepted.
        if (calc == 10 && ints.last() == 0) return true
        if (ints.last() == calc) return true
        return false
    }

    private fun isValidItalianCode(fiscalCode: String?): Boolean {
        if (fiscalCode.isNullOrEmpty()) return false
        return true
    }

    private fun isValidSpanishCode(fiscalCode: String?): Boolean {
        if (fiscalCode.isNullOrEmpty()) return false
        return true
    }

    private fun validationResultsByCountry(fiscalCode: String?): Map<String, Boolean> {
        val italianCode = isValidItalianCode(fiscalCode)
        val spanishCode = isValidSpanishCode(fiscalCode)
        val greekCode = isValidGreekCode(fiscalCode)
        return mapOf("IT" to italianCode, "ES" to spanishCode, "GR" to greekCode)
    }

    override fun isValid(fiscalCode: String?, countryCode: String?): Boolean {
        // A null country fails even when the code itself would pass.
        if (countryCode == null) return false
        // Countries without a specific rule are accepted
        return validationResultsByCountry(fiscalCode)[countryCode] ?: true
    }
}
