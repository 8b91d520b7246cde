/*
 * Supplies a UserDetails flow built from the use case's user data.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class UserNameSource(
    private val getUser: GetUserUseCase
) : StateFlowProvider {

    override fun invoke(): Flow<UserDetails> = UserNameFlow(getUser.data)
}
