package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Factory for creating Flows of lists from api calls
 */
interface ApiListFlowFactory {
    /**
     * Creates a flow of lists of [T] from the given [apiCallBlock]
     * and extracts a list of [T] from the api call response of type [R]
     * by calling successfulExtractionBlock invoked with api success type.
     *
     * Invocations of the [apiCallBlock] are triggered by the [refreshTrigger].
     * [emitEmptyListOnError] configures whether an empty list is emitted on errors.
     */
    fun <T, R> invoke(
        apiCallBlock: suspend () -> ApiResult<R>,
        successfulExtractionBlock: (ApiResult.Success<R>) -> List<T>,
        refreshTrigger: Flow<Unit> = flowOf(Unit),
        emitEmptyListOnError: Boolean = false,
    ): Flow<List<T>>

    /**
     * [invoke] with the extraction written on the success value. Each polling round fetches
     * anew, so [forceRefresh] asks for nothing more.
     */
    fun <T, R> toListFlow(
        apiCall: suspend () -> ApiResult<R>,
        mapper: ApiResult.Success<R>.() -> List<T>,
        forceRefresh: Boolean = false,
    ): Flow<List<T>> = invoke(apiCall, { it.mapper() })
}
