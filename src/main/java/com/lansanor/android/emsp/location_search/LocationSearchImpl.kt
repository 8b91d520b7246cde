/*
 * Implements location search by combining a place-search service with the device's last known
 * location. Default suggestions and the fallback for empty searches both come from one helper that
 * offers the current position except when searching for a destination. Text searches bias
 * predictions toward the last location and turn each prediction into a place result. Finding
 * coordinates is passed straight to the service.
 */
package com.lansanor.android.emsp.location_search

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.lansanor.android.emsp.route.SearchLocationType
import com.google.android.gms.maps.model.LatLng
import unnamed.CoroutineLauncher2
import unnamed.DefaultDispatcherProvider
import unnamed.DualProvider
import unnamed.LocationDefaults
import unnamed.PlaceSearchService

class LocationSearchImpl(
    private val placeSearch: PlaceSearchService,
    private val myLocationProvider: LocationDefaults,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : LocationSearch(), CoroutineLauncher2 {

    override suspend fun findLocation(placeId: String) = placeSearch.getPlaceLocation(placeId)

    private fun buildLocationItems(
        searchLocationType: SearchLocationType,
        lastLocation: LatLng
    ) = buildList {
        when (searchLocationType) {
            // Destination searches get no current-location entry, so for DESTINATION the list is
            // empty; every other type gets exactly one.
            SearchLocationType.DESTINATION -> {}
            else                           -> add(LocationItem.CurrentLocation(lastLocation))
        }
    }

    override suspend fun suggestDefault(searchLocationType: SearchLocationType): List<LocationItem> {
        val lastLocation = myLocationProvider.getLastLocation()
        return buildLocationItems(searchLocationType, lastLocation = lastLocation)
    }

    override suspend fun searchPlaces(
        text: String, searchLocationType: SearchLocationType
    ): List<LocationItem> {
        val bold = StyleSpan(Typeface.BOLD)
        val lastLocation = myLocationProvider.getLastLocation()
        val predictions = placeSearch.findPredictions(text, biasLocation = lastLocation)
        val searchResults = predictions
            .map {
                LocationItem.PlaceResult(
                    title = it.getPrimaryText(bold).toString(),
                    subtitle = it.getSecondaryText(bold).toString(),
                    placeId = it.placeId
                )
            }
        val results = buildList<LocationItem> {
            // The current-location entry appears only when no predictions came back. For example,
            // zero predictions for a non-destination type give [CurrentLocation], while three
            // predictions give just those three results.
            if (searchResults.isEmpty()) {
                addAll(
                    buildLocationItems(
                        searchLocationType = searchLocationType,
                        lastLocation = lastLocation
                    )
                )
            }
            addAll(searchResults)
        }
        return results
    }


}
