package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * The user info endpoint of the identity backend (`GET identity/v1/userinfo`).
 */
interface IdentityApi {
    suspend fun getUser(): ApiResult<User>
}
