/*
 * Builds a lazy-list item provider that follows both the content lambda and the list state's
 * nearest range, and hands it out through a remembered getter.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap

/**
 * Creates and remembers a lambda that returns the current [LazyListItemProvider] for [state].
 */
@Composable
internal fun rememberLazyListItemProviderLambda(
    state: LazyListState,
    content: LazyListScope.() -> Unit
): () -> LazyListItemProvider {
    // Updated state lets the block remembered below read the newest content without being keyed on
    // it.
    val latestContent = rememberUpdatedState(content)
    return remember(state) {
        val scope = LazyItemScopeImpl()
        // Reads latestContent.value, so it recomputes when content changes; under referential
        // equality each new instance counts as a change.
        val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
            LazyListIntervalContent(latestContent.value)
        }
        // Also reads state.nearestRange, so the provider is rebuilt when either input changes,
        // while one scope instance is reused.
        val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
            val intervalContent = intervalContentState.value
            LazyListItemProviderImpl(
                state,
                intervalContent,
                scope,
                NearestRangeKeyIndexMap(state.nearestRange, intervalContent)
            )
        }
        // Each call reads the state at that moment, so a snapshot reader tracks it.
        itemProviderState::value
    }
}
