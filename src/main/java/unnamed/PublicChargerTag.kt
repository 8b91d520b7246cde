package unnamed

/**
 * The tag of a station marker on the map: which station the marker stands for.
 */
data class PublicChargerTag(val stationMarkerData: StationMarkerData) {
    /** The station of the marker. */
    val station: StationMarkerData
        get() = stationMarkerData
}
