/*
 * Implements ChargingStationApi by turning each call into an HTTP request under the
 * searchandfind/v4 path. Each request is built through the injected ApiRequestFactory's get or
 * put, using a Ktor request-builder lambda. Every request carries the same X-apikey header.
 * Arguments become path segments or query parameters, or, for the favorite call, the request body.
 * The generic argument given to the factory sets the model type wrapped in each returned
 * ApiResult.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import com.lansanor.android.emsp.network.api.search.models.ChargingPrice
import com.lansanor.android.emsp.network.api.search.models.FavoriteStationInfoBody
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.SearchRequest
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.http.path
import kotlin.math.roundToInt

private const val elliApiKey = "YOUR_API_KEY"

/**
 * Evaluated once at load: 10.0f * 1000 is 10000.0, which rounds to the Int 10000 and becomes the
 * string "10000". getChargingPrices sends it as the consumption parameter.
 */
private val defaultConsumptionInKW = (10.0f * 1000).roundToInt().toString()

class ElliLocationService(
    private val service: ApiRequestFactory
) : ChargingStationApi {
    // The only PUT here: stationInfo is sent as the request body, and the Unit type argument means
    // the ApiResult carries no model, only success or failure.
    override suspend fun addFavoriteStation(stationInfo: FavoriteStationInfoBody): ApiResult<Unit> = service.put<Unit> {
        header("X-apikey", elliApiKey)
        setBody(stationInfo)
        url {
            path("searchandfind/v4/favoritelocation")
        }
    }

    override suspend fun searchByCode(scannedCode: String) = service.get<List<NearbyChargingLocation>> {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/locations")
            // The scanned code travels as a query parameter, so the URL builder encodes it. The
            // call returns a list of nearby locations, not a single ChargingLocation.
            parameters.append("scanned_code", scannedCode)
        }
    }

    override suspend fun getChargingLocation(id: String) = service.get<ChargingLocation> {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/locations/$id")
        }
    }

    override suspend fun searchNearby(searchRequest: SearchRequest) = service.get<List<NearbyChargingLocation>> {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/nearbylocations")
            parameters.append("long", searchRequest.coordinate.long.toString())
            parameters.append("lat", searchRequest.coordinate.lat.toString())
            parameters.append("radius", searchRequest.radius.toString())
            parameters.append("offset", searchRequest.offset.toString())
            parameters.append("limit", searchRequest.limit.toString())
            parameters.append("min_charging_speed", searchRequest.searchFilter.minChargingSpeed.toString())
            parameters.append("max_charging_speed", searchRequest.searchFilter.maxChargingSpeed.toString())
            // Boolean filters are sent only when true; a false value leaves the parameter out
            // entirely rather than sending "false".
            if (searchRequest.searchFilter.availableNow) {
                parameters.append("available", "true")
            }
            if (searchRequest.searchFilter.favorites) {
                parameters.append("favorite", "true")
            }
            // Each value adds its own repeated key, so outletTypes ["A","B"] yields
            // connector_type_id=A&connector_type_id=B. An empty list adds nothing, and the same
            // holds for capabilities and networks below.
            searchRequest.searchFilter.outletTypes.forEach<String> {
                parameters.append("connector_type_id", it)
            }
            searchRequest.searchFilter.accessModes.forEach<String> {
                parameters.append("capabilities", it)
            }
            searchRequest.searchFilter.operators.forEach<String> {
                parameters.append("networks", it)
            }
        }
    }

    // No explicit type argument is given here; get's type is inferred from the declared return
    // type ApiResult<List<String>>.
    override suspend fun getLocationIds(): ApiResult<List<String>> = service.get {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/selectedpartners")
        }
    }

    override suspend fun getChargingPrices(id: String) = service.get<List<ChargingPrice>> {
        header("X-apikey", elliApiKey)
        url {
            path("searchandfind/v4/locations/$id/currentprices")
            // Consumption and tenant_slug are fixed values, not inputs, so every price request for
            // a location uses the same parameters apart from the id.
            parameters.append("consumption", defaultConsumptionInKW)
            parameters.append("tenant_slug", "elli")
        }
    }
}
