/*
 * Gives a composition a semantic scroll state for a lazy list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyListSemanticState(state: LazyListState, isVertical: Boolean): LazyListSemanticState {
    // Keyed on both arguments, so a new adapter is built when either one changes.
    return remember(state, isVertical) {
        createLazyListScrollAdapter(state, isVertical)
    }
}
