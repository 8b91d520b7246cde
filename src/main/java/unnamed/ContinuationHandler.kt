/*
 * Adapts a cancellable continuation that awaits a channel result to the Waiter interface that
 * channel segments use.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.Waiter
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.internal.Segment

private class ContinuationHandler<E>(
    @JvmField val continuation: CancellableContinuationImpl<ChannelResult<E>>,
) : Waiter {
    /**
     * Registers cancellation for this segment slot by passing it straight to the wrapped
     * continuation.
     */
    override fun invokeOnCancellation(segment: Segment<*>, index: Int) {
        this.continuation.invokeOnCancellation(segment, index)
    }
}
