package unnamed

/**
 * Formatter for country codes.
 */
interface CountryCodeFormatter {
    /**
     * Formats the country code.
     *
     * @param countryCode the country code to format
     * @return the formatted country code
     */
    fun format(countryCode: String): String
}
