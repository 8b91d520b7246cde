/*
 * Holds fixed southwest and northeast corners of a default map area and exposes them through
 * read-only getters.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng

object MapDefaults {

  private val SOUTHWEST_BOUND = LatLng(34.48, -17.00)
  private val NORTHEAST_BOUND = LatLng(72.00, 32.00)

  private val DEFAULT_PADDING = .2f to .5f

  val northEastBound: LatLng
    get() = NORTHEAST_BOUND

  val southWestBound: LatLng
    get() = SOUTHWEST_BOUND
}
