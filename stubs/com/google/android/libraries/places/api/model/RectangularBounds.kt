/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * There is no Places backend: searches find nothing and place look-ups fail.
 */
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class RectangularBounds private constructor(val southwest: LatLng, val northeast: LatLng) {
    companion object {
        @JvmStatic
        fun newInstance(southwest: LatLng, northeast: LatLng) = RectangularBounds(southwest, northeast)
    }
}
