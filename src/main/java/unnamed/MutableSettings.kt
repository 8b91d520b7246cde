package unnamed

/**
 * The receiver that the map's setting setters ([IndoorEnabledSetter], [IndoorLevelPickerSetter],
 * [MapBuildingsToggle], [MinZoomPreferenceSetter], [MyLocationToggle], [TrafficToggleSetter]) are
 * handed, as maps-compose hands its map-properties node to each setter. The setters change the map
 * they were made with and read nothing from it.
 */
class MutableSettings
