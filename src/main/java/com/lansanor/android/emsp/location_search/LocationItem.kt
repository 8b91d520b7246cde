/*
 * Models the rows a location search can show: the device's current position, a place result, or a
 * history entry, the last two identified by place id.
 */
package com.lansanor.android.emsp.location_search

import com.google.android.gms.maps.model.LatLng

sealed class LocationItem {
    data class CurrentLocation(val location: LatLng) : LocationItem()

    data class PlaceResult(val title: CharSequence, val subtitle: CharSequence,
        val placeId: String
        ) : LocationItem()


    data class PlaceHistory(val title: CharSequence, val subtitle: CharSequence, val placeId: String
        ) : LocationItem()
}
