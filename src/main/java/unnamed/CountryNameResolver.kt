/*
 * Maps a two-letter country code to a display name taken from the tenant's table.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

class CountryNameResolver(
    private val tenant: CarBrand
) : CountryNameProvider {
    override fun getCountryName(countryCodeIsoTwo: CountryCodeIsoTwo?): String {
        val table = countryNameTable(tenant)

        // The code is uppercased before lookup, so "de" finds "DE"; a null or unknown code gives
        // the fallback.
        return countryCodeIsoTwo?.value
            ?.uppercase()
            ?.let { code -> table.names[code] }
            ?: table.fallback
    }
}
