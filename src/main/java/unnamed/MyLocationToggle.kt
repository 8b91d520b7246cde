/*
 * Function object that turns the map's my-location layer on or off; the settings argument is
 * ignored.
 */
package unnamed

import com.google.android.gms.maps.GoogleMap

internal class MyLocationToggle(private val map: GoogleMap) : (MutableSettings, Boolean) -> Unit {
    fun setEnabled(settings: MutableSettings, enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    override fun invoke(settings: MutableSettings, enabled: Boolean) {
        setEnabled(settings, enabled)
    }
}
