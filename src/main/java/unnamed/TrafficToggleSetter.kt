package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * A class that sets whether the traffic layer is enabled for a given map.
 */
class TrafficToggleSetter(private val map: GoogleMap) : (MutableSettings, Boolean) -> Unit {
    override fun invoke(traffic: MutableSettings, isEnabled: Boolean) {
        // Applies the flag to the given map's traffic layer.
        map.isTrafficEnabled = isEnabled
    }
}
