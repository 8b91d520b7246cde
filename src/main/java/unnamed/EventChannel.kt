package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-shot events, as made by [EventChannels.createSharedFlow].
 */
typealias EventChannel<T> = MutableSharedFlow<T>
