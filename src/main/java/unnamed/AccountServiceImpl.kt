package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The app's [AccountService]: the calls go to [repository]; the signed-in user is fetched once
 * and then kept until the login state changes or the user's data is updated.
 */
class AccountServiceImpl(
    private val repository: AccountService,
) : ResettableAccountService, AccountService by repository, LoginStateHandler {

    private val mutex = Mutex()
    private var user: User? = null

    override suspend fun getUser(): ApiResult<User> = mutex.withLock {
        user?.let { return@withLock ApiResult.Success(it) }
        repository.getUser().also { result ->
            if (result is ApiResult.Success) user = result.value
        }
    }

    override suspend fun updateUserInfo(firstName: String, lastName: String, country: String?): ApiResult<Unit> {
        val result = repository.updateUserInfo(firstName, lastName, country)
        mutex.withLock { user = null }
        return result
    }

    override fun clearSession() {
        user = null
        repository.clearSession()
    }

    override fun reset() {
        user = null
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        mutex.withLock { user = null }
    }
}
