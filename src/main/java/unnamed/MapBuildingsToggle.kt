package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * Lambda to toggle enabled state of 3D buildings on the given map.
 */
class MapBuildingsToggle(private val map: GoogleMap) : Function2<MutableSettings, Boolean, Unit> {
    /**
     * The settings argument is ignored. Only the map's 3D buildings layer changes.
     */
    override fun invoke(settings: MutableSettings, enabled: Boolean) {
        map.setBuildingsEnabled(enabled)
    }
}
