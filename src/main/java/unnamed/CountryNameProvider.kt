/*
 * Maps a two-letter country code to a country name shown in the default locale; the typed overload
 * delegates to the string one.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import java.util.Locale

class CountryNameProvider : CountryNameResolver2 {
    override fun getCountryName(countryCode: CountryCodeIsoTwo): String {
        return getCountryNameFromCode(countryCode.value)
    }

    override fun getCountryNameFromCode(countryCode: String): String {
        return Locale("", countryCode).displayCountry
    }
}
