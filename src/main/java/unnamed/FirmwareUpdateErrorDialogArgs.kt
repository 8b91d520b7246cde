/*
 * Holds the navigation arguments for a dialog and rebuilds them from a Bundle. The only argument
 * is an optional charger name.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class FirmwareUpdateErrorDialogArgs(
    val chargerName: String? = null,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpdateErrorDialogArgs {
            // The class loader is set before any value is read, so the bundle unpacks with this
            // class's loader.
            bundle.classLoader = FirmwareUpdateErrorDialogArgs::class.java.classLoader
            // A missing key gives null, the same as the constructor default.
            val chargerName = if (bundle.containsKey("chargerName")) {
                bundle.getString("chargerName")
            } else {
                null
            }

            return FirmwareUpdateErrorDialogArgs(
                chargerName = chargerName
            )
        }

    }
}
