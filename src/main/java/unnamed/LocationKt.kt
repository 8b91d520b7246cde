/*
 * Converts an Android Location into a maps LatLng from its latitude and longitude.
 */
package unnamed

import android.location.Location
import com.google.android.gms.maps.model.LatLng

fun Location.asLatLng(): LatLng = LatLng(latitude, longitude)
