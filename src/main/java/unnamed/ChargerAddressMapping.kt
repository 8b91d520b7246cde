package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoThree
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress

/**
 * The geocoded [ChargerAddress] as the [LocationEntity.AddressEntity] that [AddressFormatter]
 * formats. The geocoder gives no house number or address lines, so these stay empty.
 */
fun ChargerAddress.toAddressEntity(): LocationEntity.AddressEntity = LocationEntity.AddressEntity(
    city = city,
    countryCode = countryCodeIso3?.let(::CountryCodeIsoThree),
    street = street,
    zip = zip,
    houseNumber = "",
    addressLine1 = "",
    addressLine2 = "",
)
