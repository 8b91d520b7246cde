/*
 * Maps a flow of users to their ids by collecting the upstream through UserIdCollector. Nothing
 * runs until this flow is collected.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdFlow(private val upstream: Flow<User>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        return upstream.collect(UserIdCollector(collector))
    }
}
