/*
 * Stand-in for the Google Places SDK (com.google.android.libraries.places), which no Maven
 * repository serves at a version this build can use. Only the members the app calls are here.
 * There is no Places backend: it knows a few made-up places; a search finds those whose name
 * contains the query, and a look-up answers for those alone.
 */
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class PlacesClient {
    /** The places this stand-in knows: id, name, address line, position. */
    private val places = listOf(
        Place("place-potsdam", LatLng(52.3906, 13.0645), "Potsdam") to "Brandenburg, Germany",
        Place("place-berlin-mitte", LatLng(52.5200, 13.4050), "Berlin Mitte") to "Berlin, Germany",
    )

    /** The known places whose name contains the query (ignoring case). */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.forResult(FindAutocompletePredictionsResponse(
            places.filter { (place, _) -> !request.query.isNullOrEmpty() && place.name!!.contains(request.query, ignoreCase = true) }
                .map { (place, address) -> AutocompletePrediction(place.id!!, place.name!!, address) }
        ))

    /** The known place of the request's id; any other id fails. */
    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> =
        places.firstOrNull { it.first.id == request.placeId }?.let { Tasks.forResult(FetchPlaceResponse(it.first)) }
            ?: Tasks.forException(IllegalStateException("Place ${request.placeId} not found"))
}
