/*
 * Navigation arguments holding a required non-null chargerId, rebuilt from a Bundle that must
 * contain that key.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WizardFragmentArgs(
    val chargerId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WizardFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.setClassLoader(WizardFragmentArgs::class.java.classLoader)
            val __chargerId : String
            // An absent key and a key holding null both throw IllegalArgumentException, each with
            // its own message.
            if (bundle.containsKey("chargerId")) {
                __chargerId = bundle.getString("chargerId") ?: throw IllegalArgumentException(
                        "Argument \"chargerId\" is marked as non-null but was passed a null value."
                    )
            } else {
                throw IllegalArgumentException("Required argument \"chargerId\" is missing and does not have an android:defaultValue")
            }
            return WizardFragmentArgs(__chargerId)
        }
    }
}
