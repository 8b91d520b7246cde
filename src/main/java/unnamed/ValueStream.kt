package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stream of values where the latest one is what counts, such as the subscriptions a screen
 * shows. Implementations are usually state flows.
 */
typealias ValueStream<T> = Flow<T>
