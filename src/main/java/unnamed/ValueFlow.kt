package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow of values (a charger state, a visibility flag, an eligibility) that the use cases hand
 * out; it is a plain [Flow], so every flow operator applies.
 */
typealias ValueFlow<T> = Flow<T>

/**
 * The collector side of a [ValueFlow].
 */
typealias ValueCollector<T> = FlowCollector<T>
