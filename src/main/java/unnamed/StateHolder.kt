package unnamed

import androidx.compose.runtime.MutableState

/**
 * Combines MutableState with snapshotFlow, the mutation policy of the same element type T.
 */
interface StateHolder<T> : MutableState<T> {
    val snapshotFlow: MutationPolicy<T>
}
