/*
 * Holds the login screen's navigation arguments, a single sign-up flag read back from a Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoginFragmentArgs(
    val showSignUp: Boolean = false
) : NavArgs {

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader

            // A missing key falls back to false, the same as the constructor default.
            return LoginFragmentArgs(if (bundle.containsKey("showSignUp")) bundle.getBoolean("showSignUp") else false)
        }
    }
}
