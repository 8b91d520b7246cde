package unnamed

import androidx.compose.ui.unit.Density

/**
 * The receiver that the map's setting setters ([IndoorEnabledSetter], [IndoorLevelPickerSetter],
 * [MapBuildingsToggle], [MinZoomPreferenceSetter], [MyLocationToggle], [TrafficToggleSetter]) are
 * handed, as maps-compose hands its map-properties node to each setter. Those setters change the
 * map they were made with and read nothing from it; [PreferencesUpdater] and [ApplyUpdateLambda]
 * keep the density and layout direction of the map's content here.
 */
class MutableSettings {

    /** The density the map's content is measured with. */
    lateinit var density: Density

    /** The layout direction of the map's content. */
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr
}
