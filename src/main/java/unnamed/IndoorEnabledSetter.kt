package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * Implements the function type, so an instance can be passed as a (MutableSettings, Boolean) -> Unit.
 */
class IndoorEnabledSetter(private val map : GoogleMap) :
        (MutableSettings, Boolean) -> Unit {
    override fun invoke(settings: MutableSettings, indoorEnabled: Boolean) {
        applyIndoorEnabled(settings, indoorEnabled)
    }

    fun applyIndoorEnabled(settings: MutableSettings, isIndoorEnabled: Boolean) {
        map.isIndoorEnabled = isIndoorEnabled
    }
}
