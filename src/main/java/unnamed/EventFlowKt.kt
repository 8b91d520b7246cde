package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits [value] without suspending. On a flow from createEventFlow this always succeeds; when the
 * buffer is full the oldest pending event is dropped.
 */
fun <T> MutableSharedFlow<T>.sendEvent(value: T) {
    tryEmit(value)
}
