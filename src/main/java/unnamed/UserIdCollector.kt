/*
 * Wraps a downstream collector and forwards each emitted User's id, or null when the value is
 * null.
 */
package unnamed

import com.lansanor.android.emsp.network.api.identity.models.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserIdCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        return collector.emit((value as User?)?.id)
    }
}
