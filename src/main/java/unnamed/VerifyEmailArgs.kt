package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the verify-email screen: [source] is the "isFromOnboarding" argument of the
 * toVerifyEmail action, passed on to the confirmation screen.
 */
data class VerifyEmailArgs(
    val source: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerifyEmailArgs {
            bundle.classLoader = VerifyEmailArgs::class.java.classLoader
            // A missing key gives false, like the default of the toVerifyEmail action.
            return VerifyEmailArgs(
                source = if (bundle.containsKey("isFromOnboarding")) bundle.getBoolean("isFromOnboarding") else false
            )
        }
    }
}
