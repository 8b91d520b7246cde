package unnamed

/**
 * Checks a subscriber's fiscal code against the rules of their country.
 */
abstract class BaseFiscalCodeValidator {
    abstract fun isValid(fiscalCode: String?, countryCode: String?): Boolean
}

/**
 * The same checker as [BaseFiscalCodeValidator].
 */
typealias FiscalCodeChecker = BaseFiscalCodeValidator

/**
 * The countries (ISO two-letter codes) whose subscribers must give a fiscal code: the ones
 * [FiscalCodeValidator] has rules for.
 */
fun getSupportedCountryCodes(): Set<String> = setOf("IT", "ES", "GR")
