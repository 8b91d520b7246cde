/*
 * Maps a two-letter ISO country code to a displayable country name.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

interface CountryNameProvider2 {
    fun countryName(countryCodeIsoTwo: CountryCodeIsoTwo): String
}
