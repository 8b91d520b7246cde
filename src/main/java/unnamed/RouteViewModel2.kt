/*
 * Fetches directions between two points and publishes the outcome on flows. refresh() fills a
 * missing origin from the device location, requests directions, and splits the JSON array reply
 * into one RouteResponse plus nearby charging locations. It emits that response on routeFlow, or
 * Unit on navigationEvents when nothing came back or the call failed. loadingFlow brackets each
 * refresh with true, then false, while search picks accumulate separately in searchResults.
 */
package unnamed

import com.lansanor.android.emsp.location_search.LocationItem
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray

internal class RouteViewModel2(
    private val routeRepository: DirectionsApi4,
    private val serializer: Json = JsonDefaults.defaultJson,
    private val myLocationProvider: LocationDefaults,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : RouteViewModel3(), CoroutineLauncher2 {
    /**
     * Null until selected; refresh() replaces a null origin with the current location, while
     * destination must already be set.
     */
    private var origin: LatLng? = null
    private var destination: LatLng? = null
    /**
     * Gets true when refresh starts and false in the finally block, even if the work throws.
     */
    override val loadingFlow = createSharedFlow<Boolean>()
    private val routeResponseFlow = createSharedFlow<RouteResponse>()
    private val noRouteFlow = createSharedFlow<Unit>()
    override val searchResults: MutableStateFlow<ArrayList<LocationItem>> = MutableStateFlow(ArrayList())

    override suspend fun refresh()  {
        loadingFlow.emitValue(true)

        try {
            // The location is fetched on every refresh but is only used when no origin is set.
            val myLocation = myLocationProvider.fetchLocation()
            if (origin == null) {
                origin = myLocation
            }

            // destination!! throws NullPointerException when no destination is set; loadingFlow
            // still gets false before the exception propagates.
            when (val apiResult = routeRepository.fetchDirections(origin!!, destination!!)) {
                is ApiResult.Success -> {
                    val api = apiResult.value

                    val json = api.toString()
                    // The reply's string form must be a JSON array, or jsonArray throws; parsing
                    // uses the default Json, while decoding below uses serializer.
                    val responseArray = Json.parseToJsonElement(json).jsonArray

                    // Index 0 decodes as the route; indices 1 until its size decode as nearby charging
                    // locations, so a size of 3 yields two locations.
                    val routeResponseString = responseArray[0].toString()

                    val routeResponse = serializer.decodeFromString(RouteResponse.serializer(), routeResponseString)

                    val nearbyChargingLocationList = arrayListOf<NearbyChargingLocation>()
                    for (i in 1 until responseArray.size) {
                        val newRouteResponseString = responseArray[i].toString()
                        nearbyChargingLocationList.add(
                            serializer.decodeFromString(
                                NearbyChargingLocation.serializer(),
                                newRouteResponseString
                            )
                        )
                    }

                    // Only both lists being empty counts as no route, so an empty routes list with
                    // one nearby location still emits a RouteResponse.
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
                    // Failures and empty replies both go to noRouteFlow, so navigationEvents
                    // cannot tell them apart.
                    noRouteFlow.emit(Unit)
                }
            }
        } finally {
            loadingFlow.emitValue(false)
        }
    }

    override fun onOriginSelected(locationSelection: LatLng?) {
        destination = locationSelection
    }

    override fun onDestinationSelected(locationSelection: LatLng?) {
        origin = locationSelection
    }

    override suspend fun selectSearchResult(searchResult: LocationItem) {
        // Items equal to an existing one are skipped; the list is replaced by a copy holding the new item.
        if (!searchResults.value.contains(searchResult)) {
            // A new list is needed because MutableStateFlow skips values equal to its current one;
            // mutating the list in place would leave the value equal and emit nothing.
            searchResults.value = ArrayList(searchResults.value).apply { add(searchResult) }
        }
    }

    override val navigationEvents: Flow<Unit> = noRouteFlow

    override val routeFlow: Flow<RouteResponse> = routeResponseFlow
}
