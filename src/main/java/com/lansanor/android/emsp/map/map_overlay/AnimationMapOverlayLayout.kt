/*
 * Hosts at most one current-location marker view over the map and forwards hide, move and
 * animation calls to it; every other method does nothing until setCurrentLocationMarker has
 * supplied a marker.
 */
package com.lansanor.android.emsp.map.map_overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import unnamed.CurrentLocationMarker

class AnimationMapOverlayLayout(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private var currentLocationMarker: CurrentLocationMarker? = null

    fun hideMarker() {
        currentLocationMarker?.hide()
    }

    fun updateMarkerPosition(projection: Projection) {
        currentLocationMarker?.let {
            // Converts the marker's geographic position to a screen point with the given
            // projection, so the position is only as current as the projection passed in.
            val screenPos = projection.toScreenLocation(it.latLng)
            it.updateScreenPosition(screenPos)
        }
    }

    fun moveMarker(newPosition: LatLng) {
        currentLocationMarker?.setLatLng(newPosition)
    }

    fun startAnimation() {
        currentLocationMarker?.startAnimation()
    }

    fun setCurrentLocationMarker(newCurrentLocationMarker: CurrentLocationMarker) {
        // Only the first marker is kept and added as a child view; later calls are ignored and
        // never replace it.
        if (currentLocationMarker == null) {
            currentLocationMarker = newCurrentLocationMarker
            addView(newCurrentLocationMarker)
        }
    }

}
