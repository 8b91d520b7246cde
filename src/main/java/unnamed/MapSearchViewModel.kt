/*
 * Backs a map search screen. It tracks the user's location, runs station searches for the visible
 * map region, looks up places and autocomplete predictions through the Places client, and keeps
 * the selected station marker and the route. State lives in uiState, a single SearchState changed
 * by copy, and in many event flows that the getters return as mutable flows, so callers can both
 * read them and send into them. A new station search first stops any running one, then fans its
 * results out to the search-active, no-results and station-update flows. Place searches put
 * matching recent searches ahead of new predictions and drop replies for outdated text, and
 * choosing a result fetches its coordinates and marks it selected. Camera events drive a short
 * timer that reports the map as idle after a user gesture.
 */
package unnamed

import android.location.Location
import com.lansanor.android.emsp.map.MapStationsState
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Every dependency comes in through the constructor, and only the dispatcher provider has a
 * default.
 */
class MapSearchViewModel(
    private val searchedLocationRepository: RecentSearchRepository,
    private val loginNotificationRegister: LogoutListenerRegistry,
    private val distanceUnitsResolution: DistanceUnitsSource,
    private val thgReferralService: ScreenStateSource,
    private val isLoggedIn: MutableValueHolder<Boolean>,
    private val searchAutomation: NearbyLocationsProvider,
    private val locationProvider: LocationDefaults,
    private val placesClient: PlacesClient,
    private val mapTypeController: MapTypeController,
    private val accountTermsCheckUseCase: ConsentState2,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider()
) : BaseMapViewModel(), SafeCoroutineLauncher, LoginStateHandler {
    /**
     * The login flag is read once here. Later changes reach uiState only through updateLoginState.
     */
    private val uiState = MutableStateFlow(
        SearchState(
            isLoggedIn = isLoggedIn.value
        )
    )
    /**
     * Readings equal to the default location are dropped, and repeated identical positions are
     * passed on only once.
     */
    private val userLocation: Flow<LatLng> = locationProvider.locationFlow
        .filter { it != LocationDefaults.defaultLocation }
        .distinctUntilChanged()
    /**
     * Collected eagerly, so its value is the latest real user position. It stays at the default
     * location until the first real position arrives.
     */
    private val cameraLocation: StateFlow<LatLng> =
        userLocation.stateIn(viewModelScope, SharingStarted.Eagerly, LocationDefaults.defaultLocation)
    private val selectedLocationFlow = createEventFlow<LatLng>()
    private val fetchedPlaceFlow = createEventFlow<FetchPlaceResponse?>()
    private val loadingFlow = createEventFlow<Boolean>()
    private val locationUpdatesFlow = createEventFlow<Location>()
    private val chargingMapEventFlow = createEventFlow<MapStationsState.StationsUpdate>()
    private val markerInfoFlow = createEventFlow<StationMarkerData>()
    private val routeResponseFlow = MutableStateFlow<RouteResponse?>(null)
    private val routeClearedFlow = createEventFlow<Unit>()
    private val selectedMarkerFlow = createEventFlow<StationMarkerData?>()
    /**
     * Mirrors the last value sent on selectedMarkerFlow, starting at null. deselectMarker,
     * selectMarker and getSelectedMarker read the current selection from it.
     */
    private val selectedMarkerState: StateFlow<StationMarkerData?> = selectedMarkerFlow.stateIn(
        viewModelScope, SharingStarted.Eagerly, null
    )
    private val searchingFlow = createEventFlow<Boolean>()
    private val searchActiveFlow = createEventFlow<Boolean>()
    private val mapEventState = MutableStateFlow(MapEvent.EMPTY)
    private val idleFlow = createEventFlow<Boolean>()
    /**
     * Only true values pass, so primaryTextFlow fires only when the idle timer in onMapEvent
     * completes.
     */
    private val idleEventFlow: Flow<Boolean> = idleFlow.filter { it }

    // The selected location is only passed on while a search result is selected
    private val resolvedLocationFlow: Flow<LatLng?> =
        combine(selectedLocationFlow, uiState) { location, state ->
            if (state.selectedLocation == null) null else location
        }
    private val noResultsFlow = createEventFlow<Boolean>()
    /**
     * Left uninitialised until the first station search. Every use checks isInitialized first.
     */
    private lateinit var searchJob: Job
    private val mapTypeState = mapTypeController.mapType
    private lateinit var cameraIdleJob: Job
    /**
     * Passes on the consent-required state only when it changes.
     */
    private val negatedFlow = accountTermsCheckUseCase.observeConsentRequired().distinctUntilChanged()

    override fun getRouteResponseFlow(): MutableStateFlow<RouteResponse?> = routeResponseFlow

    override fun getRouteClearedFlow(): MutableSharedFlow<Unit> = routeClearedFlow

    override fun getNoResultsFlow(): MutableSharedFlow<Boolean> = noResultsFlow

    /**
     * Returns the charging location of the marker in selectedMarkerState, or null when nothing is
     * selected.
     */
    override fun getSelectedMarker(): ChargingLocationUIModel? = selectedMarkerState.value?.chargingLocation

    override fun getLocationUpdatesFlow(): MutableSharedFlow<Location> = locationUpdatesFlow

    override fun getMapTypeState(): Flow<MapType> = mapTypeState

    override fun getSelectedLocationFlow(): MutableSharedFlow<LatLng> = selectedLocationFlow

    override fun getFetchedPlaceFlow(): MutableSharedFlow<FetchPlaceResponse?> = fetchedPlaceFlow

    override fun getChargingMapEventFlow(): MutableSharedFlow<MapStationsState.StationsUpdate> = chargingMapEventFlow

    override fun getResolvedLocationFlow(): Flow<LatLng?> = resolvedLocationFlow

    override fun getMarkerInfoFlow(): MutableSharedFlow<StationMarkerData> = markerInfoFlow

    override fun getSearchActiveFlow(): MutableSharedFlow<Boolean> = searchActiveFlow

    override fun getNegatedFlow(): Flow<Boolean> = negatedFlow

    override fun getLoadingFlow(): MutableSharedFlow<Boolean> = loadingFlow

    /**
     * Returns the default location until a real user position has been seen.
     */
    override fun getCurrentLocation(): LatLng = cameraLocation.value

    override fun getUserLocation(): Flow<LatLng> = userLocation

    override fun getSelectedMarkerFlow(): MutableSharedFlow<StationMarkerData?> = selectedMarkerFlow

    override fun getSearchingFlow(): MutableSharedFlow<Boolean> = searchingFlow

    override fun getUiState(): MutableStateFlow<SearchState> = uiState

    /**
     * Each read builds a new flow. It skips every state except Loaded and emits that state's Int
     * value.
     */
    override val mapReferralFlow: Flow<Int>
        get() = thgReferralService.observeState(Screen.Map)
            .filterIsInstance<ScreenState.Loaded>()
            .map { it.value }

    override val primaryTextFlow: Flow<Boolean> get() = idleEventFlow

    override suspend fun getLastLocation(): LatLng = locationProvider.getLastLocation()

    override fun hideLoading() {
        loadingFlow.sendEvent(false)
    }

    override fun isUserLoggedIn(): Boolean = isLoggedIn.value

    override fun cancelAutomation() {
        searchAutomation.clearCache()
    }

    override fun showSearching() {
        searchingFlow.sendEvent(true)
    }

    /**
     * Only the selected result is cleared. The result list stays, unlike in clearSearchResults.
     */
    override fun resetSearchState() {
        uiState.update { it.copy(selectedLocation = null) }
    }

    private fun clearSearchResults() {
        uiState.update { it.copy(searchResults = emptyList(), selectedLocation = null) }
    }

    /**
     * Acts only when the given id matches the selected marker. That marker is sent on
     * markerInfoFlow and the selection is cleared, and any other id does nothing.
     */
    override fun deselectMarker(locationId: String) {
        selectedMarkerState.value?.let {
            if (it.chargingLocation.locationId == locationId) {
                markerInfoFlow.sendEvent(it)
                selectedMarkerFlow.sendEvent(null)
            }
        }
    }

    /**
     * Any new event cancels a pending idle timer. A timer starts only on the step from
     * USER_GESTURE to IDLE. For example, a gesture, then IDLE at 0 ms, then another event at 300
     * ms cancels the timer, so no idle signal is sent. IDLE after any other event never starts a
     * timer.
     */
    override fun onMapEvent(event: MapEvent) {
        if (::cameraIdleJob.isInitialized && cameraIdleJob.isActive) {
            cameraIdleJob.cancel()
        }
        if (mapEventState.value == MapEvent.USER_GESTURE && event == MapEvent.IDLE) {
            cameraIdleJob = viewModelScope.launchSafely {
                delay(600)
                idleFlow.sendEvent(true)
            }
        }
        // The event is stored after the check, so the check compares the new event with the one
        // before it.
        mapEventState.value = event
    }

    override suspend fun searchNearbyLocations(
        location: LatLng, visibleRegion: VisibleRegion, calculateDistanceTo: LatLng
    ) {
        // Only one station search runs at a time. One still under way is cancelled and has ended
        // before the next starts, so two searches never emit into the shared flows together. It may
        // have cached stations whose update never reached the markers: the cache is cleared after
        // it, so the next search adds them again.
        while (::searchJob.isInitialized && !searchJob.isCompleted) {
            cancelSearch()
            searchJob.join()
            cancelAutomation()
        }
        // Upstream work runs on the IO dispatcher, and emitting into the shared flows happens in
        // viewModelScope.
        searchJob = searchAutomation.nearbyLocations(visibleRegion, location, calculateDistanceTo)
            .flowOn(Dispatchers.IO)
            // stops collecting once the search job is no longer active
            .takeWhile { ::searchJob.isInitialized && searchJob.isActive }
            .onEach { mapStations ->
                when (mapStations) {
                    is MapStationsState.Finished -> {
                        // A finished search clears the active flag and reports whether its final
                        // list of stations is empty.
                        searchActiveFlow.emit(false)
                        noResultsFlow.emit(mapStations.stations.isEmpty())
                    }

                    MapStationsState.Idle -> searchActiveFlow.emit(true)
                    is MapStationsState.StationsUpdate -> chargingMapEventFlow.emit(
                        mapStations
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Asks only for coordinates. A place returned without coordinates changes nothing, and a
     * failure is only logged.
     */
    override fun fetchPlaceDetails(searchResult: SearchResult) {
        val request = FetchPlaceRequest.newInstance(
            searchResult.placeId, listOf(Place.Field.LAT_LNG)
        )
        placesClient.fetchPlace(request).addOnSuccessListener { fetchPlaceResponse ->
            val latLng = fetchPlaceResponse.place.latLng ?: return@addOnSuccessListener
            // uiState gets the selection before the location event is sent. That way
            // resolvedLocationFlow sees a non-null selectedLocation and passes the new coordinates
            // through.
            uiState.update { it.copy(selectedLocation = searchResult.copy(latLng = latLng)) }
            selectedLocationFlow.sendEvent(latLng)
            // Saving the result in recent searches runs in its own coroutine, after the selection
            // has been published.
            viewModelScope.launch {
                searchedLocationRepository.addRecentResult(searchResult)
            }
        }.addOnFailureListener { error ->
            AppLogger.error(this, "Place not found", error)
        }
    }

    /**
     * A previously selected marker with a different id is sent back on markerInfoFlow before the
     * new selection is sent. This also happens when the new selection is null. For example, with A
     * selected, choosing B sends A and then B, while choosing A again sends only A on
     * selectedMarkerFlow.
     */
    override fun selectMarker(markerInfo: StationMarkerData?) {
        selectedMarkerState.value?.run {
            if (chargingLocation.locationId != markerInfo?.chargingLocation?.locationId) {
                markerInfoFlow.sendEvent(this)
            }
        }
        selectedMarkerFlow.sendEvent(markerInfo)
    }

    /**
     * isRouteLoaded is set at once, and the flows are updated in a coroutine.
     */
    override fun onRouteLoaded(route: RouteResponse?) {
        uiState.update { it.copy(isRouteLoaded = route != null) }
        viewModelScope.launchSafely {
            // A null route first signals that the route was cleared, and only then sets the route
            // value to null.
            if (route == null) {
                routeClearedFlow.emit(Unit)
            }
            routeResponseFlow.emit(route)
        }
    }

    override fun startLocationUpdates() {
        locationProvider.startUpdates()
    }

    override fun stopLocationUpdates() {
        locationProvider.stopUpdates()
    }

    /**
     * Cancels only a search job that exists and is still active. Completed or missing jobs are
     * left alone.
     */
    override fun cancelSearch() {
        if (::searchJob.isInitialized && searchJob.isActive) {
            try {
                searchJob.cancel()
            } catch (e: CancellationException) {
                // a cancellation exception is ignored here
            }
        }
    }

    /**
     * On a login change the old results and selection are cleared and searching is signalled
     * before the new login flag is stored.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        clearSearchResults()
        showSearching()
        uiState.update { it.copy(isLoggedIn = isLoggedIn) }
    }

    /** The text of the latest place search; the predictions of an older text are dropped. */
    private var placesQuery: String? = null

    override fun searchPlaces(query: String) {
        // Set at once, before the coroutine starts, so a reply for an older query that arrives
        // later fails the check at the top of the success listener.
        placesQuery = query
        viewModelScope.launch {
            val recentSearches = searchedLocationRepository.recentResults.first().let {
                // A recent search matches when its primary text contains the query, ignoring case.
                // Entries with no primary text never match.
                it.filter { location ->
                    location.primaryText?.contains(query, ignoreCase = true) == true
                }.map { searchedLocation ->
                    SearchResult(
                        placeId = searchedLocation.placeId,
                        primaryText = searchedLocation.primaryText,
                        secondaryText = searchedLocation.secondaryText,
                        type = SearchSuggestionType.SearchHistory,
                    )
                }.toMutableList()
            }

            val searchRadius = 20.0

            val findAutocompletePredictionRequestBuilder = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setOrigin(getCurrentLocation())

            val lastLocation = locationProvider.getLastLocation()
            val destComputed45 = LatLngUtils.computeOffset(
                lastLocation, searchRadius, 45.0
            )
            val destComputed225 = LatLngUtils.computeOffset(
                lastLocation, searchRadius, 225.0
            )
            // RectangularBounds.newInstance takes the southwest corner first, so the offset at 225
            // is passed before the offset at 45. Together they span searchRadius on either side of
            // the last location.
            findAutocompletePredictionRequestBuilder.setLocationBias(
                RectangularBounds.newInstance(destComputed225, destComputed45)
            )
            val findAutocompletePredictionRequest = findAutocompletePredictionRequestBuilder.build()

            placesClient.findAutocompletePredictions(findAutocompletePredictionRequest)
                .addOnSuccessListener { response ->
                    if (query != placesQuery) return@addOnSuccessListener
                    val autocompleteSuggestions =
                        response.autocompletePredictions.map { prediction ->
                            SearchResult(
                                placeId = prediction.placeId,
                                primaryText = prediction.getPrimaryText(null).toString(),
                                secondaryText = prediction.getSecondaryText(null).toString(),
                                type = SearchSuggestionType.AutocompletePrediction
                            )
                        }
                    // Predictions whose place id is already among the matching recent searches are
                    // dropped. Recent searches therefore come first and are never repeated.
                    val uniqueSuggestions = autocompleteSuggestions.filter { autocomplete ->
                        recentSearches.none { recent ->
                            recent.placeId == autocomplete.placeId
                        }
                    }

                    recentSearches.addAll(uniqueSuggestions)

                    // The list replaces the previous results completely. A failed request only
                    // logs and leaves the old results in place.
                    uiState.update { it.copy(searchResults = recentSearches) }
                }.addOnFailureListener { error ->
                    AppLogger.error(
                        this, "AutoComplete Predication failed", error
                    )
                }
        }
    }

    override fun onSearchResultClicked(searchResult: SearchResult?) {
        viewModelScope.launchSafely {
            // A null result emits null on fetchedPlaceFlow, with no request made.
            if (searchResult == null) {
                fetchedPlaceFlow.emit(null)
            } else {
                // Unlike fetchPlaceDetails, this asks for the place name as well as its
                // coordinates, and the whole response is emitted.
                val fetchPlaceRequest = FetchPlaceRequest.newInstance(
                    searchResult.placeId, listOf(Place.Field.LAT_LNG, Place.Field.NAME)
                )

                placesClient.fetchPlace(fetchPlaceRequest).addOnSuccessListener { response ->
                    viewModelScope.launchSafely {
                        fetchedPlaceFlow.emit(response)
                    }
                }
            }
        }
    }

    override suspend fun refreshReferral() {
        thgReferralService.show(Screen.Map)
    }

    override fun updateFlag(value: Boolean) {
        uiState.update { it.copy(isCameraMoving = value) }
    }

    /**
     * Removes this view model from loginNotificationRegister before the base class cleanup runs.
     */
    override fun onCleared() {
        loginNotificationRegister.removeListener(this)
        super.onCleared()
    }

}
