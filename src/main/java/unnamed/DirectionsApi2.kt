/*
 * Declares a suspending fetch of directions between two map coordinates, wrapped in an ApiResult.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

interface DirectionsApi2 {

    suspend fun fetchDirections(
        origin: LatLng,
        destination: LatLng,
    ): ApiResult<DirectionsResponse>
}
