/*
 * Function type that produces a Flow of AuthState values when invoked.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface FlowSupplier : () -> Flow<out AuthState>
