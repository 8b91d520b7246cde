package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * This flow with the behaviour of a state: a collector gets only the latest value it has not
 * seen yet, and never the same value twice in a row.
 */
fun <T> Flow<T>.toStateFlow(): Flow<T> = distinctUntilChanged().conflate()
