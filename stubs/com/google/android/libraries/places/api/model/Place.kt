/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * The places it knows are a few made-up ones (see PlacesClient).
 */
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val latLng: LatLng?, val name: String? = null) {
    enum class Field { ID, LAT_LNG, NAME }
}
