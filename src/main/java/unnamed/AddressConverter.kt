package unnamed

import android.location.Address
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress

/**
 * Turns a geocoder [Address] into the address shape a charger is stored with.
 */
interface AddressConverter {
    fun convert(address: Address): ChargerAddress
}
