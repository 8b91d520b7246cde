package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse

/**
 * Signs up through [AuthRepository]; after a successful sign-up the charge-and-pay subscriber is
 * created, as after a login. The sign-up result is returned either way.
 */
class SignUpNativeUseCaseImpl(
    private val userRepository: AuthRepository,
    private val subscriberCreation: Navigator
) : SignUpNativeUseCase {
    override suspend fun execute(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version
    ): ApiResult<LoginOrSignupResponse> {
        val result = userRepository.signUp(email, password, firstName, lastName, countryCodeIsoTwo, consentDocumentVersion)
        if (result is ApiResult.Success) {
            subscriberCreation.createSubscriber()
        }
        return result
    }
}
