/*
 * Maps each incoming User to UserDetails holding its first name, with an empty string when the
 * user is null.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.FlowCollector

class UserNameCollector(
    private val downstream: FlowCollector<UserDetails>
) : FlowCollector<User?> {

    override suspend fun emit(value: User?) { downstream.emit(UserDetails(value?.firstName ?: "")) }
}
