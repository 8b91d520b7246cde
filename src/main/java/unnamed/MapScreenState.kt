package unnamed

import android.location.Location
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PointOfInterest
import com.google.maps.android.compose.IndoorStateChangeListener

/**
 * Observable state of a map composable: the current map state and the callbacks it invokes.
 * Composables reading these properties are recomposed when they change.
 */
class MapScreenState {

    /**
     * Current map state used by the composable.
     */
    var mapState: IndoorStateChangeListener by mutableStateOf(IndoorLevelListener)


    /**
     * Defines the behaviour of the onMapClick callback of the map composable
     */
    var onMapClick: ((LatLng) -> Unit)? by mutableStateOf(null)

    /**
     * Defines the behaviour of the onMapLongClick callback of the map composable
     */
    var onMapLongClick: ((LatLng) -> Unit)? by mutableStateOf(null)

    /**
     * Defines the behaviour of the onMapLoaded callback of the map composable
     */
    var onMapLoaded: (() -> Unit)? by mutableStateOf(null)

    /**
     * Defines the behaviour of the onMyLocationButtonClick callback of the map composable
     */
    var onMyLocationButtonClick: (() -> Boolean)? by mutableStateOf(null)

    /**
     * Defines the behaviour of the onMyLocationChange callback of the map composable
     */
    var onMyLocationChange: ((Location) -> Unit)? by mutableStateOf(null)

    /**
     * Defines the behaviour of the onPoiClick callback of the map composable
     */
    var onPoiClick: ((PointOfInterest) -> Unit)? by mutableStateOf(null)

}
