/*
 * Process-wide refresh signal whose flow emits Unit once at the start of every collection,
 * followed by whatever the shared flow carries.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart

object RefreshSignal : RefreshSource, Trigger {
    /**
     * Replays one event, buffers 100 more and drops the oldest beyond that.
     */
    private val events = MutableSharedFlow<Unit>(1, 100, BufferOverflow.DROP_OLDEST)

    // Every collection begins with an emitted signal
    override val flow: Flow<Unit>
        get() = events.onStart {
            emit(Unit)
        }
}
