/*
 * Builds one GET request for a route between two places through the shared request factory and
 * returns its parsed body as an ApiResult. The filter's fields become query parameters, and
 * nothing is kept between calls.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import io.ktor.client.request.header
import io.ktor.http.path

/**
 * Sent as the X-apikey header on each directions request.
 */
private const val elliApiKey = "YOUR_API_KEY"

/**
 * Route search served by the search-and-find backend. The filter goes out as the same query
 * parameters as the nearby search of [ElliLocationService].
 */
class DirectionsApiImpl(
    private val service: ApiRequestFactory
) : DirectionsApi {

    override suspend fun getDirections(
        filter: SearchFilter,
        origin: String,
        destination: String
    ): ApiResult<DirectionsResponse> = service.get<DirectionsResponse> {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/directions")
            parameters.append("origin", origin)
            parameters.append("destination", destination)
            parameters.append("min_charging_speed", filter.minChargingSpeed.toString())
            parameters.append("max_charging_speed", filter.maxChargingSpeed.toString())
            // The boolean filters are sent only when they are set, so a false flag adds no
            // parameter at all rather than "false".
            if (filter.availableNow) {
                parameters.append("available", "true")
            }
            if (filter.favorites) {
                parameters.append("favorite", "true")
            }
            // Each selected value becomes its own repeated parameter, and an empty list sends
            // none.
            filter.outletTypes.forEach { parameters.append("connector_type_id", it) }
            filter.accessModes.forEach { parameters.append("capabilities", it) }
            filter.operators.forEach { parameters.append("networks", it) }
        }
    }
}
