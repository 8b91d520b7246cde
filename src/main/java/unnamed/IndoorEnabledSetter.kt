package unnamed

import com.google.android.gms.maps.GoogleMap

/**
 * Implements the function type, so an instance can be passed as a (zu5, Boolean) -> Unit.
 */
class IndoorEnabledSetter(private val map : GoogleMap) :
        (zu5, Boolean) -> Unit {
    override fun invoke(settings: zu5, indoorEnabled: Boolean) {
        applyIndoorEnabled(settings, indoorEnabled)
    }

    fun applyIndoorEnabled(settings: zu5, isIndoorEnabled: Boolean) {
        map.isIndoorEnabled = isIndoorEnabled
    }
}
