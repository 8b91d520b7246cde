/*
 * Wraps a map polyline with an optional callback; onReset removes the polyline from its map.
 */
package unnamed

import com.google.android.gms.maps.model.Polyline

class PolylineHolder(
    var polyline: Polyline,
) : LifecycleCallbacks {

    var polylineCallback: ((Polyline) -> Unit)? = null

    override fun onReset() {
        polyline.remove()
    }
}
