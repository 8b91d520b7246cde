package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Stand-in for the Google Maps SDK's map (a renderer that needs Google Play services, which the host has not):
 * it takes the place of the SDK's GoogleMap on the class path (the app's classes come before the libraries').
 * It draws nothing; it keeps what the app sets: the camera (each move ends in the camera-idle callback, as the
 * SDK's does when a move comes to rest), the markers, circles, polygons, polylines and ground overlays, the map
 * type, style and my-location layer. [SupportMapFragment]'s view hands a tap on a marker to the marker listener.
 * Only the members that the app and android-maps-utils' MarkerManager call are here.
 */
class GoogleMap internal constructor(private val size: () -> Pair<Int, Int>) {

    interface CancelableCallback { fun onFinish(); fun onCancel() }
    interface InfoWindowAdapter { fun getInfoWindow(marker: Marker): android.view.View?; fun getInfoContents(marker: Marker): android.view.View? }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
        companion object {
            const val REASON_GESTURE = 1
            const val REASON_API_ANIMATION = 2
            const val REASON_DEVELOPER_ANIMATION = 3
        }
    }
    fun interface OnMapLoadedCallback { fun onMapLoaded() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    interface OnMarkerDragListener { fun onMarkerDragStart(marker: Marker); fun onMarkerDrag(marker: Marker); fun onMarkerDragEnd(marker: Marker) }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    fun interface OnInfoWindowLongClickListener { fun onInfoWindowLongClick(marker: Marker) }
    fun interface OnCircleClickListener { fun onCircleClick(circle: Circle) }
    fun interface OnPolygonClickListener { fun onPolygonClick(polygon: Polygon) }
    fun interface OnPolylineClickListener { fun onPolylineClick(polyline: Polyline) }
    fun interface OnGroundOverlayClickListener { fun onGroundOverlayClick(groundOverlay: GroundOverlay) }

    private val main = Handler(Looper.getMainLooper())
    private var idleListener: OnCameraIdleListener? = null
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var idlePosted = false
    private var stopped = false

    /** What the map holds, in the order added. */
    val markers = ArrayList<Marker>()
    val circles = ArrayList<Circle>()
    val polygons = ArrayList<Polygon>()
    val polylines = ArrayList<Polyline>()
    val groundOverlays = ArrayList<GroundOverlay>()

    var cameraPosition: CameraPosition = CameraPosition.fromLatLngZoom(LatLng(0.0, 0.0), 2f)
        private set
    var mapType: Int = MAP_TYPE_NORMAL
    var mapStyle: MapStyleOptions? = null
        private set
    var isMyLocationEnabled = false
    var isTrafficEnabled = false
    private var buildings = true
    var isIndoorEnabled = true
    var minZoomLevel = 2f
        private set
    val uiSettings = UiSettings()
    val projection: Projection get() = Projection(cameraPosition, size())

    fun setMapStyle(style: MapStyleOptions?): Boolean { mapStyle = style; return true }
    fun setBuildingsEnabled(enabled: Boolean) { buildings = enabled }
    fun isBuildingsEnabled(): Boolean = buildings
    fun setMinZoomPreference(zoom: Float) { minZoomLevel = zoom }
    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = Unit

    fun moveCamera(update: CameraUpdate) = move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null)
    fun animateCamera(update: CameraUpdate) = move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null)
    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) = move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback)

    /** A move the user makes by a gesture (the camera goes to [update]; the move-started listener hears REASON_GESTURE). */
    fun moveCameraByGesture(update: CameraUpdate) = move(update, OnCameraMoveStartedListener.REASON_GESTURE, null)

    private fun move(update: CameraUpdate, reason: Int, callback: CancelableCallback?) {
        moveStartedListener?.onCameraMoveStarted(reason)
        val (width, height) = size()
        cameraPosition = update.apply(cameraPosition, width, height).let {
            if (it.zoom < minZoomLevel) CameraPosition(it.target, minZoomLevel, it.tilt, it.bearing) else it
        }
        if (stopped) return
        // The SDK ends a move on a later frame: its callbacks come from the main looper.
        main.post { callback?.onFinish() }
        if (!idlePosted) {
            idlePosted = true
            main.post { idlePosted = false; idleListener?.onCameraIdle() }
        }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { idleListener = listener }
    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) { moveStartedListener = listener }
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) { if (callback != null && !stopped) main.post { callback.onMapLoaded() } }

    /**
     * The map's view has gone ([SupportMapFragment.onDestroyView]): the frames that would end its moves and its load
     * never come, neither for what is pending nor for what is asked until [start] (a new view) renders again.
     */
    internal fun stop() {
        main.removeCallbacksAndMessages(null)
        idlePosted = false
        stopped = true
    }

    internal fun start() { stopped = false }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnMarkerDragListener(listener: OnMarkerDragListener?) = Unit
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) = Unit
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener?) = Unit
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) = Unit
    fun setOnCircleClickListener(listener: OnCircleClickListener?) = Unit
    fun setOnPolygonClickListener(listener: OnPolygonClickListener?) = Unit
    fun setOnPolylineClickListener(listener: OnPolylineClickListener?) = Unit
    fun setOnGroundOverlayClickListener(listener: OnGroundOverlayClickListener?) = Unit

    fun addMarker(options: MarkerOptions): Marker = Marker(options, markers).also { markers += it }
    fun addCircle(options: CircleOptions): Circle = Circle(options, circles).also { circles += it }
    fun addPolygon(options: PolygonOptions): Polygon = Polygon(options, polygons).also { polygons += it }
    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options, polylines).also { polylines += it }
    fun addGroundOverlay(options: GroundOverlayOptions): GroundOverlay = GroundOverlay(options, groundOverlays).also { groundOverlays += it }

    fun clear() {
        markers.clear(); circles.clear(); polygons.clear(); polylines.clear(); groundOverlays.clear()
    }

    /**
     * A tap at the view's pixel ([x], [y]): the topmost shown marker within [radius] pixels goes to the marker
     * listener; unless the listener consumes it, the camera moves to the marker, as the SDK's default does.
     */
    fun tap(x: Float, y: Float, radius: Float): Boolean {
        val marker = markers.filter { it.isVisible }.sortedByDescending { it.zIndex }.firstOrNull {
            val p = projection.toScreenLocation(it.position)
            Math.hypot((p.x - x).toDouble(), (p.y - y).toDouble()) <= radius
        } ?: return false
        if (markerClickListener?.onMarkerClick(marker) != true) animateCamera(CameraUpdateFactory.newLatLng(marker.position))
        return true
    }

    companion object {
        const val MAP_TYPE_NONE = 0
        const val MAP_TYPE_NORMAL = 1
        const val MAP_TYPE_SATELLITE = 2
        const val MAP_TYPE_TERRAIN = 3
        const val MAP_TYPE_HYBRID = 4
    }
}
