/*
 * Passes every read and write straight through to a wrapped MutableState and reports a fixed
 * coroutine context, so one object serves as both ObservableValue and MutableState.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.MutableState

internal class ContextualState<T>(
    state: MutableState<T>,
    context: CoroutineContext
) : ObservableValue<T>, MutableState<T> {
    private val state = state
    private val context = context
    override val coroutineContext: CoroutineContext
        get() = context
    override var value: T
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun component1(): T = value

    /**
     * The setter assigns through value, so destructured updates reach the wrapped state.
     */
    override fun component2(): (T) -> Unit = { value = it }
}
