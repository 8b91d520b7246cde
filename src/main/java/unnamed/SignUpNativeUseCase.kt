package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse

/**
 * Signs a new user up with email and password (the app's own form, not the hosted login page).
 */
interface SignUpNativeUseCase {
    suspend fun execute(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version
    ): ApiResult<LoginOrSignupResponse>
}
