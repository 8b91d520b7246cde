package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * How the map is drawn; [googleMapType] is the value for `GoogleMap.mapType`.
 */
enum class MapType(val googleMapType: Int) {
    NORMAL(GoogleMap.MAP_TYPE_NORMAL),
    SATELLITE(GoogleMap.MAP_TYPE_SATELLITE);

    companion object {
        /** The type stored under [name]; an unknown name reads as [NORMAL]. */
        fun fromName(name: String): MapType = entries.firstOrNull { it.name == name } ?: NORMAL
    }
}
