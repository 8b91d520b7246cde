/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * There is no Places backend: searches find nothing and place look-ups fail.
 */
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.RectangularBounds

class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val origin: LatLng?,
    val locationBias: RectangularBounds?,
    val locationRestriction: RectangularBounds?
) {
    class Builder {
        private var query: String? = null
        private var origin: LatLng? = null
        private var locationBias: RectangularBounds? = null
        private var locationRestriction: RectangularBounds? = null

        fun setQuery(query: String?) = apply { this.query = query }
        fun setOrigin(origin: LatLng?) = apply { this.origin = origin }
        fun setLocationBias(bias: RectangularBounds?) = apply { this.locationBias = bias }
        fun setLocationRestriction(restriction: RectangularBounds?) = apply { this.locationRestriction = restriction }
        fun build() = FindAutocompletePredictionsRequest(query, origin, locationBias, locationRestriction)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
