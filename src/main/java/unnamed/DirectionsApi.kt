package unnamed

import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import kotlinx.serialization.json.JsonArray

/**
 * The body of a route search as the backend sends it: a JSON array whose first element is the
 * route (RouteResponse) and whose other elements are the charging locations along it
 * (NearbyChargingLocation each).
 */
typealias DirectionsResponse = JsonArray

/**
 * Route search between two points, keeping to the charging locations that pass [SearchFilter].
 */
interface DirectionsApi {

    /**
     * [origin] and [destination] are "lat,lng" strings (see [LatLngFormatter]).
     */
    suspend fun getDirections(
        filter: SearchFilter,
        origin: String,
        destination: String,
    ): ApiResult<DirectionsResponse>
}
