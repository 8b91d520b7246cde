/*
 * Reads the required chargerId navigation argument from a Bundle, throwing
 * IllegalArgumentException when the key is missing or its value is null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class TariffWizardFragmentArgs(
    val chargerId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TariffWizardFragmentArgs {
            // Sets the class loader before any read, so values are unparcelled with this app's
            // classes.
            bundle.classLoader = TariffWizardFragmentArgs::class.java.classLoader
            // A key that is present but maps to null passes this check and fails below.
            if (!bundle.containsKey("chargerId")) {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            } else {
                val chargerId = bundle.getString("chargerId")
                    ?: throw IllegalArgumentException("Argument \"chargerId\" is marked as non-null but was passed a null value.")
                return TariffWizardFragmentArgs(chargerId)
            }
        }
    }
}
