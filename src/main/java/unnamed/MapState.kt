package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Holds an optional current location and address; either one may be null.
 */
data class MapState(val currentLocation: LatLng?, val currentAddress: String?)
