/*
 * Declares the account operations built on IdentityApi: refreshing, ending or clearing a session,
 * reading and updating the user, and a combined login-or-signup call. Each suspending call returns
 * an ApiResult; clearSession is the only call that is neither suspending nor result-bearing.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.Version
import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse
import com.lansanor.android.emsp.network.api.identity.models.User

interface AccountService : IdentityApi {

    suspend fun refreshSession(): ApiResult<Unit>
    suspend fun logout(): ApiResult<Unit>
    fun clearSession()

    override suspend fun getUser(): ApiResult<User>

    /**
     * country defaults to null, so callers can pass only the two names.
     */
    suspend fun updateUserInfo(firstName: String, lastName: String, country: String? = null): ApiResult<Unit>

    suspend fun loginOrSignup(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        countryCodeIsoTwo: CountryCodeIsoTwo,
        consentDocumentVersion: Version
    ): ApiResult<LoginOrSignupResponse>
}
