/*
 * Declares the contract for a route screen's view model: flows of the route, loading state, search
 * results and navigation events, plus selecting an origin, a destination or a search result.
 */
package unnamed

import com.lansanor.android.emsp.location_search.LocationItem
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse
import com.google.android.gms.maps.model.LatLng
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal abstract class RouteViewModel3 : BaseViewModel5() {

    abstract val routeFlow: Flow<RouteResponse?>

    abstract val searchResults: StateFlow<ArrayList<LocationItem>>

    abstract val loadingFlow: Flow<Boolean>

    abstract suspend fun refresh()

    /**
     * Takes a nullable LatLng, and each subclass decides how to handle null.
     */
    abstract fun onOriginSelected(locationSelection: LatLng?)

    abstract fun onDestinationSelected(locationSelection: LatLng?)

    abstract suspend fun selectSearchResult(searchResult: LocationItem)

    abstract val navigationEvents: Flow<Unit>
}
