/*
 * Puts a marker at a position in a marker collection, or moves the existing one there when
 * moveExisting is set. New markers get a cached icon.
 */
package com.lansanor.android.emsp.map

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import unnamed.CoroutineContextHolder
import unnamed.DrawableResources
import unnamed.IconCaches
import com.google.maps.android.collections.MarkerManager

internal class AddMarkerLambda(
    private val moveExisting: Boolean,
    private val collection: MarkerManager.Collection,
    private val latLng: LatLng,
    private val fragment: MapFragment,
) {
    suspend operator fun invoke(contextHolder: CoroutineContextHolder) {
        if (moveExisting) {
            // Expects the collection to already hold a marker, because first() throws
            // NoSuchElementException when it is empty.
            collection.markers.first().setPosition(latLng)
        } else {
            val icon = IconCaches.getIconDescriptor(fragment.requireContext(), DrawableResources.T)
            // zIndex 1 draws this marker above the station markers, which AddStationMarkersLambda
            // adds at zIndex 0.
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(icon)
                .zIndex(1.0f)
            collection.addMarker(markerOptions)
        }
    }
}
