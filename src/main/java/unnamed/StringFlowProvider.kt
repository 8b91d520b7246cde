package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A function type that returns a Flow<String> when invoked.
 */
interface StringFlowProvider : () -> Flow<String>
