/*
 * A function type with no arguments that returns a Flow of DeviceEvent.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

fun interface StateFlowSupplier : () -> Flow<DeviceEvent>
