package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import kotlinx.coroutines.delay

/**
 * The frame clock used where there is no main looper (and so no Choreographer): one frame every
 * 16 ms, stamped with [System.nanoTime].
 */
object FallbackFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        delay(16L)
        return onFrame(System.nanoTime())
    }
}

/**
 * A snapshot state that keeps its [SnapshotMutationPolicy] (see [mutableStateOf]).
 */
internal class StateImpl<T>(
    value: T,
    policy: SnapshotMutationPolicy<T>,
) : StateHolder<T>, MutableState<T> by androidx.compose.runtime.mutableStateOf(value, policy) {
    override val snapshotFlow: SnapshotMutationPolicy<T> = policy
}

/**
 * A snapshot float state (see [mutableFloatStateOf]).
 */
internal class FloatStateImpl(value: Float) :
    MutableFloatState by androidx.compose.runtime.mutableFloatStateOf(value)

/**
 * A snapshot int state (see [mutableIntStateOf]).
 */
internal class IntStateImpl(value: Int) :
    MutableIntState by androidx.compose.runtime.mutableIntStateOf(value)

/**
 * A snapshot long state; [ParcelableLongValue] adds parceling.
 */
open class ValueWrapper(value: Long) :
    MutableLongState by androidx.compose.runtime.mutableLongStateOf(value)

/**
 * The state a transition runs from ([current]) and towards ([pending]), with hooks for the
 * transition that takes it up and for its reset.
 */
abstract class BaseTransitionState<S> {

    abstract val current: S

    abstract val pending: S

    abstract fun setCurrent(value: S)

    abstract fun onTransition(transition: Transition<S>)

    abstract fun onReset()
}
