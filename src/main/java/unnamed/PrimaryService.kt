package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * The signed-in user, as the primary identity backend answers for it.
 */
interface PrimaryService {
    suspend fun getUser(): ApiResult<User>
}

class DefaultPrimaryService(private val identityApi: IdentityApi) : PrimaryService {
    override suspend fun getUser(): ApiResult<User> = identityApi.getUser()
}

/**
 * The signed-in user through the alternative service; it asks the same identity backend.
 */
interface AlternativeService {
    suspend fun getUser(): ApiResult<User>
}

class DefaultAlternativeService(private val identityApi: IdentityApi) : AlternativeService {
    override suspend fun getUser(): ApiResult<User> = identityApi.getUser()
}
