/*
 * Sharing policy that starts the shared flow at once and never issues a stop command.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Immediately starts sharing the source flow.
 */
private class EagerSharingStart : SharingStarted {
    /**
     * The subscriber count is ignored; the returned flow emits START once and then completes.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> = flowOf(SharingCommand.START)
    override fun toString(): String = "SharingStarted.Eagerly"
}
