package unnamed

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline

/**
 * A class that represents the Google Map listeners.
 *
 * @param onCircleClick OnCircleClickListener
 * @param onGroundOverlayClick OnGroundOverlayClickListener
 * @param onPolygonClick Listen for clicks on a polygon.
 * @param onPolylineClick Listen for clicks on a polyline.
 * @param onMarkerClick Listen for clicks on a marker.
 * @param onInfoWindowClick Listen for clicks on a marker's info window.
 * @param onInfoWindowClose Listen for a close events of a marker's info window.
 * @param onInfoWindowLongClick Listen for long click events on a marker's info window.
 * @param onMarkerDrag Listen for drag events on a marker.
 * @param onMarkerDragEnd Listen for a drag end events on a marker.
 * @param onMarkerDragStart Listen for a drag start events on a marker.
 */
public class MapListeners(
    onCircleClick: ((Circle) -> Unit)? = null,
    onGroundOverlayClick: ((GroundOverlay) -> Unit)? = null,
    onPolygonClick: ((Polygon) -> Unit)? = null,
    onPolylineClick: ((Polyline) -> Unit)? = null,
    onMarkerClick: ((Marker) -> Boolean)? = null,
    onInfoWindowClick: ((Marker) -> Unit)? = null,
    onInfoWindowClose: ((Marker) -> Unit)? = null,
    onInfoWindowLongClick: ((Marker) -> Unit)? = null,
    onMarkerDrag: ((Marker) -> Unit)? = null,
    onMarkerDragEnd: ((Marker) -> Unit)? = null,
    onMarkerDragStart: ((Marker) -> Unit)? = null,
) : MapElement {
    /**
     * Inside this initializer the name resolves to the constructor parameter, not this property.
     * Each callback is kept in its own observable holder.
     */
    private val onCircleClick: ObservableValue<((Circle) -> Unit)?> =
        mutableValueOf(onCircleClick)

    /**
     * Called when a [Circle] is clicked.
     *
     * @return the callback executed when a [Circle] is clicked.
     */
    public fun getOnCircleClick(): ((Circle) -> Unit)? =
        onCircleClick.value

    /**
     * Null means no ground overlay click handler is set.
     */
    private val onGroundOverlayClick: ObservableValue<((GroundOverlay) -> Unit)?> =
        mutableValueOf(onGroundOverlayClick)

    /**
     * Called when a [GroundOverlay] is clicked.
     *
     * @return the callback executed when a [GroundOverlay] is clicked.
     */
    public fun getOnGroundOverlayClick(): ((GroundOverlay) -> Unit)? =
        onGroundOverlayClick.value

    /**
     * Null means no polygon click handler is set.
     */
    private val onPolygonClick: ObservableValue<((Polygon) -> Unit)?> =
        mutableValueOf(onPolygonClick)

    /**
     * Called when a [Polygon] is clicked.
     *
     * @return the callback executed when a [Polygon] is clicked.
     */
    public fun getOnPolygonClick(): ((Polygon) -> Unit)? =
        onPolygonClick.value

    /**
     * Null means no polyline click handler is set.
     */
    private val onPolylineClick: ObservableValue<((Polyline) -> Unit)?> =
        mutableValueOf(onPolylineClick)

    /**
     * Called when a [Polyline] is clicked.
     *
     * @return the callback executed when a [Polyline] is clicked.
     */
    public fun getOnPolylineClick(): ((Polyline) -> Unit)? =
        onPolylineClick.value

    /**
     * The only callback that returns a value, so callers receive its Boolean result as well as the
     * call.
     */
    private val onMarkerClick: ObservableValue<((Marker) -> Boolean)?> =
        mutableValueOf(onMarkerClick)

    /**
     * Called when a [Marker] is clicked.
     *
     * @return the callback executed when a [Marker] is clicked.
     */
    public fun getOnMarkerClick(): ((Marker) -> Boolean)? =
        onMarkerClick.value

    /**
     * Null means no info window click handler; the value comes only from the constructor, as no
     * setter is exposed.
     */
    private val onInfoWindowClick: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onInfoWindowClick)

    /**
     * Called when a [Marker] info window is clicked.
     *
     * @return the callback executed when a [Marker] info window is clicked.
     */
    public fun getOnInfoWindowClick(): ((Marker) -> Unit)? =
        onInfoWindowClick.value

    /**
     * Null means no info window close handler is set.
     */
    private val onInfoWindowClose: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onInfoWindowClose)

    /**
     * Called when a [Marker] info window is closed.
     *
     * @return the callback executed when a [Marker] info window is closed.
     */
    public fun getOnInfoWindowClose(): ((Marker) -> Unit)? =
        onInfoWindowClose.value

    /**
     * Kept apart from onInfoWindowClick, so a long press and a plain click can take different
     * handlers.
     */
    private val onInfoWindowLongClick: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onInfoWindowLongClick)

    /**
     * Called when a [Marker] info window is long pressed.
     *
     * @return the callback executed when a [Marker] info window is long pressed.
     */
    public fun getOnInfoWindowLongClick(): ((Marker) -> Unit)? =
        onInfoWindowLongClick.value

    /**
     * Null means no handler for drag movement.
     */
    private val onMarkerDrag: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onMarkerDrag)

    /**
     * Called when a [Marker] is dragged.
     *
     * @return the callback executed when a [Marker] is dragged.
     */
    public fun getOnMarkerDrag(): ((Marker) -> Unit)? =
        onMarkerDrag.value

    /**
     * Null means no handler for the end of a drag.
     */
    private val onMarkerDragEnd: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onMarkerDragEnd)

    /**
     * Called when dragging of a [Marker] ends.
     *
     * @return the callback executed when dragging of a [Marker] ends.
     */
    public fun getOnMarkerDragEnd(): ((Marker) -> Unit)? =
        onMarkerDragEnd.value

    /**
     * Null means no handler for the start of a drag.
     */
    private val onMarkerDragStart: ObservableValue<((Marker) -> Unit)?> =
        mutableValueOf(onMarkerDragStart)

    /**
     * Called when dragging of a [Marker] starts.
     *
     * @return the callback executed when dragging of a [Marker] starts.
     */
    public fun getOnMarkerDragStart(): ((Marker) -> Unit)? =
        onMarkerDragStart.value
}
