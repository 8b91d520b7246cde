package com.google.android.gms.maps

import android.graphics.Point
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion

/**
 * Stand-in for the Maps SDK's projection (see [GoogleMap]): Web Mercator around the camera's target for a map of
 * [size] pixels (tilt and bearing are not drawn, so the visible region is the map's rectangle).
 */
class Projection internal constructor(private val camera: CameraPosition, private val size: Pair<Int, Int>) {
    private val scale get() = TILE * Math.pow(2.0, camera.zoom.toDouble())

    val visibleRegion: VisibleRegion
        get() {
            val (w, h) = size
            val nearLeft = fromScreenLocation(Point(0, h))
            val nearRight = fromScreenLocation(Point(w, h))
            val farLeft = fromScreenLocation(Point(0, 0))
            val farRight = fromScreenLocation(Point(w, 0))
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
        }

    fun toScreenLocation(latLng: LatLng): Point {
        val (cx, cy) = world(camera.target)
        val (x, y) = world(latLng)
        return Point(((x - cx) * scale + size.first / 2.0).toInt(), ((y - cy) * scale + size.second / 2.0).toInt())
    }

    fun fromScreenLocation(point: Point): LatLng {
        val (cx, cy) = world(camera.target)
        return fromWorld(cx + (point.x - size.first / 2.0) / scale, cy + (point.y - size.second / 2.0) / scale)
    }

    internal companion object {
        const val TILE = 256.0

        /** [latLng] on the unit square of Web Mercator (x east, y south). */
        fun world(latLng: LatLng): Pair<Double, Double> {
            val sin = Math.sin(Math.toRadians(latLng.latitude)).coerceIn(-0.9999, 0.9999)
            return (latLng.longitude + 180) / 360 to 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)
        }

        fun fromWorld(x: Double, y: Double): LatLng =
            LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180)
    }
}
