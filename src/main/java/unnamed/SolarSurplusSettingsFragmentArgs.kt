/*
 * Rebuilds the navigation arguments of the solar surplus settings screen from a Bundle and
 * requires a non-null chargerId string.
 */
package unnamed

import androidx.navigation.NavArgs
import android.os.Bundle
import kotlin.jvm.JvmStatic

data class SolarSurplusSettingsFragmentArgs(
    val chargerId: String
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SolarSurplusSettingsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = SolarSurplusSettingsFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null both throw IllegalArgumentException, each
            // with its own message.
            val chargerId = if (bundle.containsKey("chargerId")) {
                bundle.getString("chargerId") ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            return SolarSurplusSettingsFragmentArgs(chargerId)
        }
    }
}
