package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element whose state is taken with [saveState] and later put back with [restoreState].
 */
interface ThreadStateElement<S> : CoroutineContext.Element {
    fun saveState(context: CoroutineContext): S

    /**
     * oldState is the value an earlier saveState call returned.
     */
    fun restoreState(context: CoroutineContext, oldState: S)
}
