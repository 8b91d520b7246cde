/*
 * Wipes everything drawn on the map, then calls refreshMarkersOnMap with the map and the
 * fragment's marker manager, so that call starts from an empty map.
 */
package com.lansanor.android.emsp.map

import com.google.android.gms.maps.GoogleMap

internal class ClearMarkersLambda(
    private val googleMap: GoogleMap,
    private val fragment: MapFragment,
) {
    suspend operator fun invoke(amount: Unit) {
        googleMap.clear()
        fragment.refreshMarkersOnMap(googleMap, fragment.markerManager)
    }
}
