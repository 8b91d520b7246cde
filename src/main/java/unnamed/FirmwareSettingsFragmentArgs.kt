/*
 * Holds the chargerId navigation argument and rebuilds it from a Bundle, throwing
 * IllegalArgumentException when the key is missing or its value is null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class FirmwareSettingsFragmentArgs(
    val chargerId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareSettingsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = FirmwareSettingsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            return FirmwareSettingsFragmentArgs(
                bundle.getString("chargerId") ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
