/*
 * Navigation argument holder whose fromBundle reads the optional isFromOnboarding flag.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class VerifyEmailConfirmedFragmentArgs(
    val isFromOnboarding: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyEmailConfirmedFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.classLoader = VerifyEmailConfirmedFragmentArgs::class.java.classLoader
            // A missing key yields false, the same as the constructor default.
            return VerifyEmailConfirmedFragmentArgs(
                isFromOnboarding = if (bundle.containsKey("isFromOnboarding")) bundle.getBoolean("isFromOnboarding") else false
            )
        }
    }
}
