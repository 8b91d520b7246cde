/*
 * Builds a one-line, comma-separated address from the street, the postal code with the city, and a
 * country name resolved from a three-letter code; any blank part is left out along with its
 * separator.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoThree
import unnamed.LocationEntity.AddressEntity

class AddressFormatter2(
    private val countryNameResolver: CountryNameResolver2,
    private val countryCodeConverter: CountryCodeConverter
) : AddressFormatter {

    /**
     * Returns null when the code has no two-letter form or no name, so the country is then
     * skipped.
     */
    private fun toCountryName(countryCode3: CountryCodeIsoThree): String? {
        return countryCodeConverter.convertToIsoTwo(countryCode3)?.let {
            countryNameResolver.resolve(it)
        }
    }

    private fun AddressEntity.secondLine(): String {
        val postalCode = zip
        val city = city
        // The trim drops the stray space when zip or city is empty, e.g. zip "" and city "Oslo"
        // gives "Oslo".
        return "$postalCode $city".trim()
    }

    override fun format(address: AddressEntity): String {
        val country = address.countryCode?.let { toCountryName(it) }
        return buildString {
            if (address.street.isNotBlank()) {
                append(address.street)
            }

            if (address.secondLine().isNotBlank()) {
                // A separator is only added after earlier text, e.g. a blank street gives "1234
                // Oslo, Norway".
                if (isNotBlank()) {
                    append(", ")
                }
                append(address.secondLine())
            }
            if (!country.isNullOrBlank()) {
                if (isNotBlank()) {
                    append(", ")
                }
                append(country)
            }
        }
    }
}
