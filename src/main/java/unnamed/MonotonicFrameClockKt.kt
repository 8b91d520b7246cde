/*
 * Finds the MonotonicFrameClock in the current coroutine context and runs a callback on its next
 * frame.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Throws IllegalStateException when the context holds no clock, rather than returning null.
 */
val CoroutineContext.monotonicFrameClock: MonotonicFrameClock
    get() = this[MonotonicFrameClock] ?: throw IllegalStateException(
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
            "Callers should supply an appropriate MonotonicFrameClock using withContext.",
    )

/**
 * A crossinline parameter cannot be passed on as a value, so it is wrapped in a lambda here; the
 * raw version passes onFrame directly.
 */
suspend inline fun <R> withFrameNanos(crossinline onFrame: (frameTimeNanos: Long) -> R): R =
    coroutineContext.monotonicFrameClock.withFrameNanos { frameTimeNanos -> onFrame(frameTimeNanos) }

suspend fun <R> withFrameNanosRaw(onFrame: (frameTimeNanos: Long) -> R): R =
    coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
