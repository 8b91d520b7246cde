package unnamed

import com.lansanor.android.emsp.sign_up.SignUpStep

/**
 * View model of the "e-mail verified" screen: which sign-up step follows, given whether the
 * sign-up started from onboarding.
 */
abstract class SignUpViewModel2 : BaseViewModel() {
    abstract suspend fun loadSignUpStep(isFromOnboarding: Boolean): SignUpStep
}
