package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emits [value] on [flow], suspending while its buffer is full.
 */
suspend fun <T> postValue(flow: MutableSharedFlow<T>, value: T) {
    flow.emit(value)
}
