/*
 * Navigation arguments holding the required chargerId, rebuilt from a Bundle by fromBundle.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle

data class PVChargingSettingsFragmentArgs(
    val chargerId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PVChargingSettingsFragmentArgs {
            // Sets the class loader before reading, so the Bundle contents unparcel with this
            // class's loader.
            bundle.classLoader = PVChargingSettingsFragmentArgs::class.java.classLoader
            val __chargerId : String?
            if (bundle.containsKey("chargerId")) {
                __chargerId = bundle.getString("chargerId")
                if (__chargerId == null) {
                    throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            return PVChargingSettingsFragmentArgs(__chargerId)
        }
    }
}
