package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Stand-in for the Maps SDK's camera update factory (see [GoogleMap] and [CameraUpdate]). */
object CameraUpdateFactory {
    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { _, _, _ -> position }

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate { old, _, _ -> CameraPosition(latLng, old.zoom, old.tilt, old.bearing) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { old, _, _ -> CameraPosition(latLng, zoom, old.tilt, old.bearing) }

    /** The camera that shows [bounds] whole, [padding] pixels inside each edge of the map. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { _, width, height ->
        val (x1, y1) = Projection.world(bounds.southwest)
        // This update uses whatever map size it is handed, even before layout, whereas the SDK's
        // newLatLngBounds throws IllegalStateException until the map has been laid out.
        val (x2, y2) = Projection.world(bounds.northeast)
        val spanX = (x2 - x1).coerceAtLeast(1e-9)
        val spanY = (y1 - y2).coerceAtLeast(1e-9)
        val fit = minOf((width - 2 * padding).coerceAtLeast(1) / spanX, (height - 2 * padding).coerceAtLeast(1) / spanY)
        val zoom = (Math.log(fit / Projection.TILE) / Math.log(2.0)).toFloat().coerceIn(2f, 21f)
        CameraPosition.fromLatLngZoom(Projection.fromWorld((x1 + x2) / 2, (y1 + y2) / 2), zoom)
    }
}
