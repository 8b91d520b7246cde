/*
 * Holds a map ground overlay and a callback that takes it, and removes the overlay from the map on
 * reset.
 */
package unnamed

import com.google.android.gms.maps.model.GroundOverlay

class GroundOverlayHolder(
    var overlay: GroundOverlay,
    var onChanged: (GroundOverlay) -> Unit
) : LifecycleCallbacks {

    override fun onReset() {
        overlay.remove()
    }
}
