/*
 * Loads the current sign-up step, given whether the request comes from onboarding.
 */
package unnamed

import com.lansanor.android.emsp.sign_up.SignUpStep

interface SignUpSource {
    suspend fun loadSignUp(isFromOnboarding: Boolean): SignUpStep
}
