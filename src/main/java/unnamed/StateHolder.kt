package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy

/**
 * Combines MutableState with snapshotFlow, the mutation policy of the same element type T.
 */
interface StateHolder<T> : MutableState<T> {
    val snapshotFlow: SnapshotMutationPolicy<T>
}
