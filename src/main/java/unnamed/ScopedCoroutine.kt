/*
 * Coroutine whose body is a CoroutineScope block, run with this object as both receiver and
 * completion, so the block's result completes this coroutine. onStart launches that body
 * cancellably.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

internal class ScopedCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : ResultCoroutine<T>(parentContext, false) {

    // Created up front but only run once the coroutine is started.
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
