package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * A place suggested by the location search: a recent search or an autocomplete prediction.
 * [placeId] identifies the place with the places service; the texts are its name and address.
 * [latLng] is known once the place has been fetched.
 */
data class SearchResult(
    val placeId: String,
    val primaryText: String?,
    val secondaryText: String?,
    val type: SearchSuggestionType,
    val latLng: LatLng? = null
)
