/*
 * Declares the map screen's contract as abstract streams and actions that a subclass supplies, and
 * adds two concrete helpers. Several getters return MutableStateFlow or MutableSharedFlow, so any
 * caller holding the view model can emit into those streams as well as collect them. The only
 * state held here is the private expanded flag written by setExpanded. clearQuery works through
 * getUiState and the SearchState copy.
 */
package unnamed

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.lansanor.android.emsp.map.MapStationsState
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * The map screen's view model: the user's location, the stations around the camera, the
 * selected marker, the place search of the header and a planned route.
 */
abstract class BaseMapViewModel : BaseViewModel(), LoginStateHandler {
    abstract val mapReferralFlow: Flow<Int>
    abstract val primaryTextFlow: Flow<Boolean>

    /**
     * The route is nullable, and onRouteLoaded also accepts null, so collectors must handle a null
     * route.
     */
    abstract fun getRouteResponseFlow(): MutableStateFlow<RouteResponse?>
    abstract fun getRouteClearedFlow(): MutableSharedFlow<Unit>
    abstract fun getNoResultsFlow(): MutableSharedFlow<Boolean>
    abstract fun getSelectedMarker(): ChargingLocationUIModel?
    abstract fun getLocationUpdatesFlow(): MutableSharedFlow<Location>
    abstract fun getMapTypeState(): Flow<MapType>
    abstract fun getSelectedLocationFlow(): MutableSharedFlow<LatLng>
    abstract fun getFetchedPlaceFlow(): MutableSharedFlow<FetchPlaceResponse?>
    abstract fun getChargingMapEventFlow(): MutableSharedFlow<MapStationsState.StationsUpdate>
    abstract fun getResolvedLocationFlow(): Flow<LatLng?>
    abstract fun getMarkerInfoFlow(): MutableSharedFlow<StationMarkerData>
    abstract fun getSearchActiveFlow(): MutableSharedFlow<Boolean>
    abstract fun getNegatedFlow(): Flow<Boolean>
    abstract fun getLoadingFlow(): MutableSharedFlow<Boolean>
    /**
     * Unlike the suspending getLastLocation below, this returns a LatLng at once.
     */
    abstract fun getCurrentLocation(): LatLng
    abstract fun getUserLocation(): Flow<LatLng>
    abstract fun getSelectedMarkerFlow(): MutableSharedFlow<StationMarkerData?>
    abstract fun getSearchingFlow(): MutableSharedFlow<Boolean>
    abstract fun getUiState(): MutableStateFlow<SearchState>

    abstract suspend fun getLastLocation(): LatLng
    abstract fun hideLoading()
    abstract fun isUserLoggedIn(): Boolean
    abstract fun cancelAutomation()
    abstract fun showSearching()
    abstract fun resetSearchState()
    abstract fun deselectMarker(locationId: String)
    abstract fun onMapEvent(event: MapEvent)
    /**
     * The search takes a centre, the camera's VisibleRegion and a separate calculateDistanceTo
     * point, so the search area and the point distances are measured from can differ.
     */
    abstract suspend fun searchNearbyLocations(location: LatLng, visibleRegion: VisibleRegion, calculateDistanceTo: LatLng)
    abstract fun fetchPlaceDetails(searchResult: SearchResult)
    abstract fun selectMarker(markerInfo: StationMarkerData?)
    abstract fun onRouteLoaded(route: RouteResponse?)
    abstract fun startLocationUpdates()
    abstract fun stopLocationUpdates()
    abstract fun cancelSearch()
    abstract fun searchPlaces(query: String)
    abstract fun onSearchResultClicked(searchResult: SearchResult?)
    abstract suspend fun refreshReferral()
    abstract fun updateFlag(value: Boolean)

    /** Whether the header's search list is open; the header sets it as it expands or collapses. */
    private val expandedState = MutableStateFlow(false)

    fun setExpanded(expanded: Boolean) {
        // A StateFlow ignores a value equal to its current one, so repeated calls with the same
        // flag emit nothing new.
        expandedState.value = expanded
    }

    /** Drops the suggestions of the header's search; a picked place stays selected. */
    fun clearQuery() {
        // update re-applies the copy if another writer changes the state meanwhile, so concurrent
        // edits to other fields are kept. Only searchResults is replaced. The change reaches the
        // screen only when getUiState returns the flow the screen collects.
        getUiState().update { it.copy(searchResults = emptyList()) }
    }
}
