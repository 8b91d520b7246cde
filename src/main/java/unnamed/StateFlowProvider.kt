package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * As a function type, an instance can be called directly, e.g. provider().
 */
fun interface StateFlowProvider : () -> Flow<UserDetails?>
