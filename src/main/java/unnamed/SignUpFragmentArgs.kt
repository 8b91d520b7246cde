/*
 * Navigation arguments for the sign-up screen, with one flag read from a Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignUpFragmentArgs(
    val isFromOnboarding: Boolean = true
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
            // A missing key yields true, matching the constructor default; a present key is used
            // as stored, even when it is false.
            val isFromOnboarding = if (bundle.containsKey("isFromOnboarding")) {
                bundle.getBoolean("isFromOnboarding")
            } else {
                true
            }
            return SignUpFragmentArgs(isFromOnboarding)
        }
    }
}
