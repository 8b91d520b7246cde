package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoThree
import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * Converts between two- and three-letter ISO 3166 country codes; null when a code is unknown.
 */
interface CountryCodeConverter {
    fun convertToIsoThree(code: CountryCodeIsoTwo): CountryCodeIsoThree?
    fun convertToIsoTwo(code: CountryCodeIsoThree): CountryCodeIsoTwo?
}
