/*
 * Declares the suspending contract a location-search view model fulfils: default suggestions per
 * search type, text-based place suggestions, and resolving a place id to coordinates.
 */
package com.lansanor.android.emsp.location_search

import com.lansanor.android.emsp.route.SearchLocationType
import com.google.android.gms.maps.model.LatLng
import unnamed.BaseViewModel5

abstract class LocationSearch : BaseViewModel5() {
    abstract suspend fun suggestDefault(searchLocationType: SearchLocationType): List<LocationItem>

    abstract suspend fun searchPlaces(
        text: String,
        searchLocationType: SearchLocationType
    ): List<LocationItem>

    /**
     * Returns null when the place id yields no coordinates.
     */
    abstract suspend fun findLocation(placeId: String): LatLng?
}
