package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Exposes the id of each user from getUser.data.
 */
class UserIdSource(private val getUser: GetUserUseCase) : StringFlowProvider {
    override fun observeUserId(): Flow<String?> {
        return UserIdFlow(getUser.data)
    }
}
