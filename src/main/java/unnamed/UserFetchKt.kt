package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User

/**
 * Fetches the user, resetting the service first when it supports it.
 */
suspend fun fetchUser(accountService: AccountService): ApiResult<User> {
    // Only resettable services are reset; others are queried as they are.
    if (accountService is ResettableAccountService) {
        accountService.reset()
    }
    return accountService.getUser()
}
