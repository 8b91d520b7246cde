package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * One-shot events of view models: flows without replay, with room for one event that a slow
 * collector has not taken yet (the oldest is dropped); events sent while nobody collects are lost.
 */
object EventChannels {
    fun <T> create(): MutableSharedFlow<T> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    fun <T> createSharedFlow(): MutableSharedFlow<T> = create()

    /** Sends [value] without suspending. */
    fun <T> emitValue(flow: MutableSharedFlow<T>, value: T) {
        flow.tryEmit(value)
    }
}
