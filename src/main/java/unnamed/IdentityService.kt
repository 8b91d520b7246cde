/*
 * Declares a suspend call that exchanges a token for a login-or-signup ApiResult.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.LoginOrSignupResponse

/**
 * Identity Service
 */
interface IdentityService {
    suspend fun loginOrSignup(token: String): ApiResult<LoginOrSignupResponse>
}
