/*
 * On each collect, subscribes to the user source and re-emits every value as UserDetails through
 * UserNameCollector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserNameFlow(
    private val source: Flow<User?>
) : Flow<UserDetails> {
    override suspend fun collect(
        collector: FlowCollector<UserDetails>
    ) = source.collect(UserNameCollector(collector))
}
