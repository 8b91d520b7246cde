package unnamed

import android.location.Address
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress

/**
 * Street and city as [getStreet] and [getCity] read them; the geocoder's two-letter country code
 * becomes the three-letter one the charger address carries (null when unknown).
 */
class AddressConverterImpl(
    private val countryCodeConverter: CountryCodeConverter,
) : AddressConverter {
    override fun convert(address: Address): ChargerAddress {
        val countryCode = address.countryCode
            ?.takeIf { it.isNotBlank() }
            ?.let { countryCodeConverter.convertToIsoThree(CountryCodeIsoTwo(it)) }
        return ChargerAddress(
            city = getCity(address),
            countryCodeIso3 = countryCode?.value,
            street = getStreet(address),
            zip = address.postalCode.orEmpty(),
        )
    }
}
