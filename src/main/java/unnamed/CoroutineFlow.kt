/*
 * Gives a flow collector an emit context, and runs a suspend block undispatched in a new context.
 * flowOn returns channel collectors and channel flows unchanged and wraps any other collector in
 * SafeFlowCollector with that context. withContextUndispatched captures the caller's continuation,
 * sets the thread context, and starts the block at once on the current thread before restoring the
 * context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

public fun <T> FlowCollector<T>.flowOn(context: CoroutineContext): FlowCollector<T> = ensureFlowContext(context)

/**
 * Starts [block] with [value] in [newContext] without dispatching; the thread context for
 * [countOrElement] is set while the block runs until it first suspends or completes.
 */
public suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    undispatched(newContext, countOrElement) {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    }
}

private inline fun <T> undispatched(
    newContext: CoroutineContext,
    countOrElement: Any,
    crossinline block: () -> T
): T {
    val oldValue = updateThreadContext(newContext, countOrElement)
    try {
        return block()
    } finally {
        // Running this in finally restores the old value when the block completes, throws, or
        // suspends and returns early.
        restoreThreadContext(newContext, oldValue)
    }
}

private fun <T> FlowCollector<T>.ensureFlowContext(emitContext: CoroutineContext): FlowCollector<T> {
    return when {
        this is ChannelCollector<T> || this is ChannelFlow<*> -> this
        else -> SafeFlowCollector(this, emitContext)
    }
}
