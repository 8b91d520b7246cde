package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.lazy.LazyListMeasureResult

val ItemSpacing = 1.dp

/**
 * Placeholder result with no items, zero sizes and no scrolling in either direction. Its measure
 * result places nothing.
 */
internal val EmptyLayoutInfo = LazyListMeasureResult(
    firstVisibleItem = null,
    firstVisibleItemScrollOffset = 0,
    canScrollForward = false,
    consumedScroll = 0f,
    measureResult = object : MeasureResult {
        override val width: Int = 0
        override val height: Int = 0
        override val alignmentLines: Map<AlignmentLine, Int> = emptyMap()

        override fun placeChildren() {
        }
    },
    scrollBackAmount = 0f,
    reverseLayout = false,
    coroutineScope = CoroutineScope(EmptyCoroutineContext),
    density = Density(density = 1f),
    constraints = Constraints(),
    visibleItemsInfo = emptyList(),
    viewportEndOffset = 0,
    viewportStartOffset = 0,
    totalItemsCount = 0,
    canScrollBackward = false,
    orientation = Orientation.Vertical,
    afterContentPadding = 0,
    mainAxisItemSpacing = 0
)

/**
 * Creates a [LazyListState] that is remembered across compositions.
 *
 * Changes to the provided initial values will **not** result in the state being recreated or
 * changed in any way if it has already been created.
 *
 * @param initialFirstVisibleItemIndex the initial value for [LazyListState.firstVisibleItemIndex]
 * @param initialFirstVisibleItemScrollOffset the initial value for
 * [LazyListState.firstVisibleItemScrollOffset]
 */
@Composable
public fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): LazyListState {
    // LazyListState.Saver restores the saved scroll position after recreation, so the initial
    // arguments only apply the first time the state is created.
    return rememberSaveable(saver = LazyListState.Saver) {
        LazyListState(
            initialFirstVisibleItemIndex,
            initialFirstVisibleItemScrollOffset
        )
    }
}
