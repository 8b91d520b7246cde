package unnamed

import android.content.Context
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import com.lansanor.android.emsp.network.api.identity.models.User
import kotlin.Deprecated

interface AuthRepository {
    /**
     * The Boolean sits inside ApiResult, so a failed call and a false result are reported
     * separately.
     */
    suspend fun login(email: String, password: String): ApiResult<Boolean>
    suspend fun signUp(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version
    ): ApiResult<LoginOrSignupResponse>

    suspend fun requestPasswordReset(email: String): ApiResult<Unit>

    suspend fun isLoggedIn(): Boolean

    /**
     * Whether the user's profile has country, first and last name; null when the user can't be
     * fetched. Callers send the user to complete the profile only on false.
     */
    suspend fun isProfileComplete(): Boolean?

    suspend fun isEmailVerified(): Boolean?

    suspend fun fetchCurrentUser(): ApiResult<User>

    /**
     * Password change returns its own result type rather than ApiResult.
     */
    suspend fun changePassword(
        old: String,
        new: String
    ): ChangePasswordResult

    suspend fun resendVerificationEmail(): ApiResult<Unit>

    @Deprecated("Deprecated")
    suspend fun logoutAndClear(context: Context): ApiResult<Unit>
}
