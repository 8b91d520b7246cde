/*
 * Resolves a LatLng into a ChargerAddress by asking the platform Geocoder for at most one address
 * and passing it to the AddressConverter. A thrown lookup error is logged and yields null.
 */
package unnamed

import android.location.Address
import android.location.Geocoder

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress
import com.google.android.gms.maps.model.LatLng

internal class ReverseGeocoder(
    private val geocoder: Geocoder,
    private val addressConverter: AddressConverter,
) : AddressResolver {
    private fun lookupAddress(location: LatLng): Address? {
        var address: Address? = null
        try {
            val addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            // A null or empty list leaves the address null, so resolve returns null.
            address = addressList?.firstOrNull()
        } catch (e: Exception) {
            Logger.log(this, "Error geo-coding location $location", e)
        }

        return address
    }

    override fun resolve(location: LatLng): ChargerAddress? {
        return lookupAddress(location)?.let(addressConverter::convert)
    }
}
