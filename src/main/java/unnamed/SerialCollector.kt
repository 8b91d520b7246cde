package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that passes emissions to [delegate]. [collectSerially] runs [collectBlock] on a safe collector
 * wrapping [delegate] and then continues with [delegate] if it is a [SerialCollector] itself.
 */
internal class SerialCollector<T>(
    private val delegate: FlowCollector<T>,
    private val collectBlock: suspend (FlowCollector<in T>) -> Unit
) : FlowCollector<T> {

    internal suspend fun collectSerially() {
        val collectContext = coroutineContext
        // The wrapper is bound to the context this collection runs in.
        val scope = tu8(delegate, collectContext)

        try {
            collectBlock(scope)
        } finally {
            scope.releaseIntercepted()
        }
        // Each SerialCollector in the chain runs after the previous block completes. A thrown
        // exception stops the chain.
        if (delegate is SerialCollector<*>) {
            delegate.collectSerially()
        }
    }

    override suspend fun emit(value: T) {
        delegate.emit(value)
    }
}
