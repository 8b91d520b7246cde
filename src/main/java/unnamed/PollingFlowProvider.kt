/*
 * Turns an API call into a polling list flow. One run starts immediately and another on every
 * refresh trigger, each cancelling the running loop. A success emits the extracted list and waits
 * the long interval. A failure optionally emits an empty list and retries after the short
 * interval. A service error instead ends the loop until the next trigger.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive

class PollingFlowProvider(private val pollingConfig: PollingConfig) : ApiListFlowFactory {

    override fun <T, R> invoke(
        apiCallBlock: suspend () -> ApiResult<R>,
        successfulExtractionBlock: (ApiResult.Success<R>) -> List<T>,
        refreshTrigger: Flow<Unit>,
        emitEmptyListOnError: Boolean,
    ): Flow<List<T>> = refreshTrigger.onStart { emit(Unit) }.transformLatest {
        emitAll(flow {
            var shouldPoll = true
            // The isActive check ends the loop between calls once the run is cancelled; the delays
            // are also cancellation points.
            while (coroutineContext.isActive && shouldPoll) {
                when (val result = apiCallBlock()) {
                    is ApiResult.Failure -> {
                        if (emitEmptyListOnError) {
                            emit(emptyList())
                        }
                        if (result.isServiceError()) {
                            // Only this inner flow completes; the outer transformLatest keeps
                            // listening for refresh triggers.
                            shouldPoll = false
                        } else {
                            delay(pollingConfig.shortPollMs)
                        }
                    }

                    is ApiResult.Success -> {
                        emit(successfulExtractionBlock(result))
                        delay(pollingConfig.longPollMs)
                    }
                }
            }
        })
    }
}
