package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * Applies the indoor level picker setting to the UI settings of [map].
 */
class IndoorLevelPickerSetter(
    private val map: GoogleMap,
) : (MutableSettings, Boolean) -> Unit {

    /**
     * The receiver is ignored; only the map's setting changes.
     */
    override fun invoke(receiver: MutableSettings, value: Boolean) {
        map.uiSettings.isIndoorLevelPickerEnabled = value
    }
}
