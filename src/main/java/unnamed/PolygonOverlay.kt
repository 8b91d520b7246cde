/*
 * Ties a map polygon to lifecycle callbacks: start and stop defer to the interface defaults, and
 * reset removes the polygon from the map.
 */
package unnamed

import com.google.android.gms.maps.model.Polygon

class PolygonOverlay(
    polygon: Polygon,
    listener: (Polygon) -> Unit
) : LifecycleCallbacks {
    var polygon: Polygon = polygon
        private set
    var listener: (Polygon) -> Unit = listener
        private set

    override fun onStarted() {
        super.onStarted()
    }

    override fun onStopped() {
        super.onStopped()
    }

    override fun onReset() {
        polygon.remove()
    }
}
