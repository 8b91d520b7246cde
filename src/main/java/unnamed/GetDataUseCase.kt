package unnamed

import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

/**
 * Turns one API call into a flow of its mapped result. The call runs each time the flow is
 * collected; a success is mapped and emitted once, a failure ends the flow with its exception.
 */
class GetDataUseCase {
    /**
     * With [shouldTimeout] a call that takes longer than [TIMEOUT] fails with a timeout.
     */
    operator fun <T, R> invoke(
        apiCall: suspend () -> ApiResult<T>,
        mapper: ApiResult.Success<T>.() -> R,
        shouldTimeout: Boolean
    ): Flow<R> = flow {
        val result = if (shouldTimeout) withTimeout(TIMEOUT) { apiCall() } else apiCall()
        when (result) {
            is ApiResult.Success -> emit(result.mapper())
            is ApiResult.Failure -> throw result.exception
        }
    }

    private companion object {
        val TIMEOUT = 30.seconds
    }
}
