/*
 * Holds a charging location's id, its charger ids, a price zone flag and an optional address and
 * coordinates.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoThree
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

data class LocationEntity(
    val id: LocationId,
    val chargers: List<ChargerId>,
    val hasValidPriceZone : Boolean,

    val address: AddressEntity?,
    val latLng: LatLng?
) {

    /**
     * Every address part is a non-null string except countryCode, which may be null.
     */
    data class AddressEntity(
        val city: String,
        val countryCode: CountryCodeIsoThree?,
        val street: String,
        val zip: String,
        val houseNumber: String,
        val addressLine1: String,
        val addressLine2: String,
    )

    data class LatLng(
        val lat: Double,
        val lng: Double
    )
}
