package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Repository for accessing Google Places API
 */
interface PlaceSearchService {
    /**
     * biasLocation may be null, and then no bias location is passed.
     */
    suspend fun findPredictions(
        query: String,
        biasLocation: LatLng? = null
    ): List<AutocompletePrediction>

    // Get the location of a place
    suspend fun getPlaceLocation(placeId: String): LatLng?
}
