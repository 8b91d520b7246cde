/*
 * Starts coroutines from a scope. async returns a Deferred result, launch returns a Job, and
 * withContext runs a block in a merged context and suspends until it has a result. Each builder
 * first merges the given context into the current one. async and launch then pick a lazy or an
 * already active coroutine from the start mode, and start it with itself as both receiver and
 * completion.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

public fun <T> CoroutineScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val newContext = newCoroutineContext(context)
    // A lazy start stores the block in the coroutine so it runs only once started. Any other mode
    // builds the coroutine active at once.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val newContext = newCoroutineContext(context)
    val coroutine = if (start.isLazy)
        LazyStandaloneCoroutine(newContext, block) else
        StandaloneCoroutine(newContext, active = true)
    coroutine.start(start, coroutine, block)
    return coroutine
}

public suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext.newCoroutineContext(context)
        // Throws right away if the merged context's Job is no longer active, before the block is
        // started.
        newContext.ensureActive()
        // An identical context needs no dispatch, so the block runs in place in the caller's
        // frame.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // Same dispatcher: start undispatched with the new thread context applied
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            val coroutineContext = coroutine.context
            // Same dispatcher but different elements: the new thread context is installed while
            // the block starts undispatched.
            val threadState = updateThreadContext(coroutineContext, null)
            try {
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                // Restores the caller's thread context even if starting the block throws.
                restoreThreadContext(coroutineContext, threadState)
            }
        } else {
            // A different dispatcher forces a dispatch. getResult either returns a value that is
            // already produced or suspends the caller until the block completes.
            val coroutine = DispatchedCoroutine(newContext, uCont)
            block.startCoroutineCancellable(coroutine, coroutine)
            coroutine.getResult()
        }
    }
