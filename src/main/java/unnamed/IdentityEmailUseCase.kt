/*
 * Fetches the account user and returns its email, or null if the call fails.
 */
package unnamed

class IdentityEmailUseCase(
    private val identityApi: AccountService
) : GetUserEmail {

    override suspend fun invoke() = when (val result = identityApi.getUser()) {
        is ApiResult.Failure -> null
        is ApiResult.Success -> UserEmail(result.value.email)
    }
}
