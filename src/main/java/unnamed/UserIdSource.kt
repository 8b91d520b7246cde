package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Exposes the id of each user from getUser.data; no user reads as an empty id.
 */
class UserIdSource(private val getUser: GetUserUseCase) : StringFlowProvider {
    override fun invoke(): Flow<String> {
        return UserIdFlow(getUser.data).map { it.orEmpty() }.catch { emit("") }
    }
}
