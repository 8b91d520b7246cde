package unnamed

import com.google.android.gms.maps.model.LatLng
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerAddress

/**
 * Finds the address at a position; null when none is known.
 */
interface AddressResolver {
    fun resolve(location: LatLng): ChargerAddress?
}
