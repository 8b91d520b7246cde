/*
 * Keeps the analytics user in step with login state: construction launches one update for the
 * initial flag in the given scope, and updateLoginState runs the same update directly in the
 * caller's coroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UserLoginObserver(
    private val userRepository: AuthRepository,
    private val tracking: AnalyticsDispatcher = AnalyticsDispatcher,
    isLoggedIn: Boolean,
    coroutineScope: CoroutineScope
) : LoginStateHandler {
    init {
        coroutineScope.launch { applyLoginState(isLoggedIn) }
    }

    override suspend fun updateLoginState(isLoggedIn: Boolean) = applyLoginState(isLoggedIn)

    private suspend fun applyLoginState(isUserLoggedIn: Boolean) {
        // A logged-in user whose fetch succeeds gives that user's id; being logged out or a failed
        // fetch gives null, which becomes Anonymous below.
        val identifier = when {
            isUserLoggedIn -> when (val result = userRepository.fetchCurrentUser()) {
                is ApiResult.Success -> result.data.id
                is ApiResult.Failure -> {
                    result.error
                    null
                }
            }
            else -> null
        }
        val analyticsUser = when (identifier) {
            null -> AnalyticsUser.Anonymous
            else -> AnalyticsUser.Identified(identifier)
        }
        tracking.applyUser(analyticsUser)
    }
}
