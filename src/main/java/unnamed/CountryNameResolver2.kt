package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * Gives the display name of a country from its two-letter code, e.g. "DE" gives "Germany".
 */
interface CountryNameResolver2 {
    fun getCountryName(countryCode: CountryCodeIsoTwo): String

    fun getCountryNameFromCode(countryCode: String): String

    fun resolve(countryCode: CountryCodeIsoTwo): String = getCountryName(countryCode)

    fun resolve(countryCode: String): String = getCountryNameFromCode(countryCode)
}
