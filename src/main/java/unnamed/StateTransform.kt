/*
 * TransformConfig bundles a suspend transform of nullable state, an ack deferred, the last
 * versioned state and the caller's coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred

sealed class StateTransform<out T> {

    class TransformConfig<T>(
        val transform: suspend (T?) -> T?,
        val ack: CompletableDeferred<T>,
        val lastState: Versioned<T?>?,
        val callerContext: CoroutineContext
    ) : StateTransform<T>()
}
