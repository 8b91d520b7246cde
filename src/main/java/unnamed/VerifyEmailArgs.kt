package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the verify-email screen: [source] tells a sign-up from onboarding, passed on to the
 * confirmation screen: the "source" that the onboarding login's toVerifyEmail action gives (the
 * login itself passes false), else the "isFromOnboarding" argument of the toVerifyEmail action.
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
                source = bundle.getBoolean("source", bundle.getBoolean("isFromOnboarding", false))
            )
        }
    }
}
