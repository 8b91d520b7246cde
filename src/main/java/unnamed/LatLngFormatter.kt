package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * Writes a position the way the route search takes it: "lat,lng".
 */
object LatLngFormatter {
    fun format(latLng: LatLng): String = "${latLng.latitude},${latLng.longitude}"
}
