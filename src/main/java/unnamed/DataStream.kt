package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stream of values, as the use cases return them.
 */
typealias DataStream<T> = Flow<T>
