/*
 * Builds shared flows whose emitters never suspend, plus a deprecated infix that emits without
 * suspending.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.Deprecated

fun <T> createSharedFlow(): MutableSharedFlow<T> {
    // No replay and one slot that drops the oldest value, so tryEmit always succeeds.
    return MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)
}

@Deprecated("Use emit() instead")
infix fun <T> MutableSharedFlow<T>.emitValue(
    data: T
) {
    tryEmit(data)
}
