package unnamed

import com.lansanor.android.emsp.location_search.LocationItem
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.google.android.gms.maps.model.LatLng

class RouteViewModel2(
    private val routeRepository: DirectionsApi4,
    private val serializer: oy4 = JsonDefaults.defaultJson(),
    private val myLocationProvider: LocationDefaults,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : RouteViewModel3(), CoroutineLauncher2 {
    private var origin: LatLng? = null
    private var destination: LatLng? = null
    private val loadingFlow = createSharedFlow<Boolean>()
    private val routeResponseFlow = createSharedFlow<RouteResponse>()
    private val noRouteFlow = createSharedFlow<Unit>()
    private val searchResults: sp9<ArrayList<LocationItem>> = createStateFlow(ArrayList())
    override fun getSearchResults(): sp9<ArrayList<LocationItem>> = searchResults

    /**
     * Emits loading true, fetches directions between origin and destination, then publishes at
     * most one of a route or a no-route signal.
     */
    override suspend fun refresh()  {
        loadingFlow.emitValue(true)

        try {
            val myLocation = myLocationProvider.getCurrentLocation()
            // The current location is fetched on every call but used only while no origin has been
            // chosen.
            if (origin == null) {
                origin = myLocation
            }

            // Destination must be set before refresh, or the !! throws.
            when (val apiResult = routeRepository.fetchDirections(origin!!, destination!!)) {
                is ApiResult.Success -> {
                    val api = apiResult.value

                    val json = lb0.g(api)
                    val cx4Object = cx4(cr2.a(json))

                    // Index 0 decodes as the route; indices 1 until j() decode as nearby charging
                    // locations, so a j() of 3 yields two locations.
                    val routeResponseString = cx4Object.h(0).toString()

                    val routeResponse = serializer.d(RouteResponse.serializer(), routeResponseString)

                    val nearbyChargingLocationList = arrayListOf<NearbyChargingLocation>()
                    for (i in 1 until cx4Object.j()) {
                        val newRouteResponseString = cx4Object.h(i).toString()
                        nearbyChargingLocationList.add(
                            serializer.d(
                                NearbyChargingLocation.serializer(),
                                newRouteResponseString
                            )
                        )
                    }

                    // No-route fires only when both lists are empty; a response with no routes but
                    // some locations is still published.
                    if(nearbyChargingLocationList.isEmpty() && routeResponse.routes.isEmpty()){
                        Logger2.logSink.e(this, "Empty Route", null)
                        noRouteFlow.emit(Unit)
                    }else{
                        routeResponse.addresses = nearbyChargingLocationList.toList()
                        routeResponseFlow.emit(routeResponse)
                    }

                }

                is ApiResult.Failure -> {
                    Logger2.logSink.e(this, "Failed to decode route", apiResult.error)
                    noRouteFlow.emit(Unit)
                }
            }
        } finally {
            // Runs even when fetching or decoding throws, so loading never stays true.
            loadingFlow.emitValue(false)
        }
    }

    override fun onOriginSelected(locationSelection: LatLng) {
        destination = locationSelection
    }

    override fun onDestinationSelected(locationSelection: LatLng) {
        origin = locationSelection
    }

    override suspend fun addSearchResult(searchResult: LocationItem) {
        // Items equal to an existing one are skipped; the list is changed in place, not replaced.
        if (!searchResults.value.contains(searchResult)) {
            searchResults.value.add(searchResult)
        }
    }

    /**
     * The only navigation event is the no-route signal.
     */
    override fun getNavigationEvents(): jj6<Unit> = noRouteFlow

    override fun getRouteFlow(): jj6<RouteResponse> = routeResponseFlow

    override fun getLoadingFlow(): jj6<Boolean> = loadingFlow
}
