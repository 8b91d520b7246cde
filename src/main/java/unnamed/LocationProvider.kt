/*
 * Contract for a nullable last location, a stream of locations and a suspending location update.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow

interface LocationProvider {
    suspend fun getLastLocation(): LatLng?

    val locationFlow: Flow<LatLng>

    suspend fun updateLocation(location: LatLng)
}
