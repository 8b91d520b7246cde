/*
 * Names a function type that supplies a flow of booleans each time it is invoked.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface BooleanFlowSupplier : () -> Flow<Boolean>
