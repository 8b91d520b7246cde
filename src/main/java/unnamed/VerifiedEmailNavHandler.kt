/*
 * Supplies the sign-up step by passing the onboarding flag unchanged to the injected source.
 */
package unnamed

import com.lansanor.android.emsp.sign_up.SignUpStep

class VerifiedEmailNavHandler(
    private val verifiedEmailNavUseCase: SignUpSource,
) : SignUpViewModel2() {

    override suspend fun loadSignUpStep(isFromOnboarding: Boolean): SignUpStep {
        return verifiedEmailNavUseCase.loadSignUp(isFromOnboarding)
    }

}
