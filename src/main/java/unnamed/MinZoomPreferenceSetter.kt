/*
 * Adapts a GoogleMap into a callback that applies a minimum zoom preference to the map.
 */
package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * Because it implements the function type, an instance can be passed wherever a (MutableSettings,
 * Float) -> Unit callback is expected.
 */
internal class MinZoomPreferenceSetter(private val map: GoogleMap) : (MutableSettings, Float) -> Unit {

    fun setMinZoom(settings: MutableSettings, minZoom: Float) {
        map.setMinZoomPreference(minZoom)
    }

    override fun invoke(settings: MutableSettings, minZoom: Float) = setMinZoom(settings, minZoom)

}
