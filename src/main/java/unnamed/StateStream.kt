package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A stream of screen states, such as the tariffs of the tariff selection. Implementations are
 * usually state flows.
 */
typealias StateStream<T> = Flow<T>
