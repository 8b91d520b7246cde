/*
 * Hands date range selections to current collectors without replay, holding at most one pending
 * value and dropping older ones.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class ResultChannelHolder : ResultViewModel() {
    private val resultChannel = MutableSharedFlow<DateRangeSelection>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val observeResults: MutableSharedFlow<DateRangeSelection>
        get() = resultChannel

    override fun postResult(result: DateRangeSelection) {
        // With no collectors, the result is lost.
        observeResults.tryEmit(result)
    }
}
