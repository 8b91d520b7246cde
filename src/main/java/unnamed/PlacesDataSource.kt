/*
 * Wraps a PlacesClient for place search: findPredictions requests autocomplete predictions for a
 * query, and getPlaceLocation fetches one place's coordinates. Both await the Play Services task
 * inside a suspend call. Any failure is logged and turned into an empty list or null, so callers
 * never receive the exception.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.tasks.await

class PlacesDataSource(private val placesClient: PlacesClient) : PlaceSearchService {
    private val southWestBound = MapDefaults.southWestBound
    private val northEastBound = MapDefaults.northEastBound
    /**
     * Built once from the MapDefaults bounds and used only when no bias location is given.
     */
    private val locationRestriction = RectangularBounds.newInstance(
        southWestBound, northEastBound
    )

    override suspend fun findPredictions(
        query: String,
        biasLocation: LatLng?
    ): List<AutocompletePrediction> {
        val requestBuilder = FindAutocompletePredictionsRequest.builder().setQuery(query)
        // With a bias point, two computeOffset results at distance 20.0, one at heading 225.0 and
        // one at heading 45.0, form the opposite corners of the bias box, and the fixed
        // restriction is not applied. Without a bias point, results are limited to the default
        // bounds.
        if (biasLocation != null) {
            requestBuilder.setLocationBias(
                RectangularBounds.newInstance(
                    LatLngUtils.computeOffset(biasLocation, 20.0, 225.0),
                    LatLngUtils.computeOffset(biasLocation, 20.0, 45.0),
                )
            )
        } else {
            requestBuilder.setLocationRestriction(locationRestriction)
        }
        val autocompleteRequest = requestBuilder.build()

        return try {
            val response = placesClient.findAutocompletePredictions(autocompleteRequest).await()
            response.autocompletePredictions
        } catch (e: Exception) {
            Logger.error(
                this,
                "Failed to retrieve autocompletion for search term: $query",
                e
            )
            // Callers cannot tell a failed request from a query with no matches, since both give
            // an empty list.
            emptyList()
        }

    }

    override suspend fun getPlaceLocation(placeId: String): LatLng? {
        // Only the LAT_LNG field is requested, so only the location is filled on the returned
        // place.
        val placeFields =
            listOf(Place.Field.LAT_LNG)
        val request =
            FetchPlaceRequest.builder(placeId, placeFields).build()
        return try {
            val place = placesClient.fetchPlace(request).await()
            // Can be null when the place has no location, the same as the failure result.
            place.place.latLng
        } catch (e: Exception) {
            Logger.error(
                this,
                "Failed to retrieve place",
                e
            )
            null
        }
    }
}
