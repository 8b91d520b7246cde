/*
 * Transition state whose current and pending values are kept in Compose snapshot state, so readers
 * see updates. Both values start at the initial state and the setters write them directly. The
 * transition and reset callbacks do nothing.
 */
package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.mutableStateOf

internal class TransitionStateHolder<S : Any>(initialState: S) : BaseTransitionState<S>() {

    private val currentState = mutableStateOf(initialState)

    override val current: S
        get() = currentState.value

    private val pendingState = mutableStateOf(initialState)

    override val pending: S
        get() = pendingState.value

    override fun setCurrent(value: S) {
        currentState.value = value
    }

    fun setPending(value: S) {
        pendingState.value = value
    }

    override fun onTransition(transition: Transition<S>) {
        // no-op
    }

    override fun onReset() {
        // no-op
    }
}
