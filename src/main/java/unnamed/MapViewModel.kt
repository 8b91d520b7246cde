package unnamed

import com.google.android.gms.maps.model.LatLng
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import kotlinx.coroutines.flow.Flow

/**
 * The map screen's view model under the name MapFragment takes it by: the same contract as the
 * map header's [MapFilterViewModel].
 */
typealias MapViewModel = BaseMapViewModel

/** The stored map type, under the name the map reads it by. */
fun MapViewModel.mapTypeFlow(): Flow<MapType> = getMapTypeState()

/** Where the camera starts: the last known location of the user. */
suspend fun MapViewModel.initialLocation(): LatLng = getLastLocation()

/** Clears the selection when [locationId] is the selected station. */
fun MapViewModel.deselectLocation(locationId: String) = deselectMarker(locationId)

/** The selected station, if any. */
fun MapViewModel.getSelectedLocation(): ChargingLocationUIModel? = getSelectedMarker()
