package unnamed

/**
 * Asks the backend to delete the signed-in user's data.
 */
fun interface DataDeletionUseCase {

    /**
     * True when the deletion request was accepted.
     */
    suspend fun execute(): Boolean
}

/**
 * Sends the deletion request through [AccountService.logout], the call that posts to
 * identity/v1/deletion-request.
 */
class AccountDataDeletionUseCase(
    private val accountService: AccountService,
) : DataDeletionUseCase {
    override suspend fun execute(): Boolean = accountService.logout() is ApiResult.Success
}
