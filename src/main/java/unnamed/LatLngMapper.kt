package unnamed

import com.google.android.gms.maps.model.LatLng

/** A stored location's coordinates as the map's [LatLng]. */
object LatLngMapper {
    fun toLatLng(from: LocationEntity.LatLng): LatLng = LatLng(from.lat, from.lng)
}
