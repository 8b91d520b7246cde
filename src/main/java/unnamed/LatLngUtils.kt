package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

/**
 * Spherical geometry on map coordinates; distances in metres, headings in degrees clockwise from
 * north.
 */
object LatLngUtils {

    /** The point [distance] metres from [from] in the direction [heading]. */
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng =
        SphericalUtil.computeOffset(from, distance, heading)

    /** The distance in metres between [from] and [to]. */
    fun distanceBetween(from: LatLng, to: LatLng): Double =
        SphericalUtil.computeDistanceBetween(from, to)
}
