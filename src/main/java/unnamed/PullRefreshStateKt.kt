/*
 * Builds a PullToRefreshState that survives recomposition. The Dp threshold and offset are
 * converted to pixels with the current density. The state is created once per coroutine scope, and
 * each applied recomposition pushes the latest refreshing flag, threshold and offset into it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = MenuDimensions.getMenuWidth(),
    refreshingOffset: Dp = MenuDimensions.getMenuHeight()
): PullToRefreshState {
    // A zero or negative threshold fails at once with IllegalArgumentException.
    require(refreshThreshold > 0.dp) { "The refresh trigger must be greater than zero!" }

    val scope = rememberCoroutineScope()
    // Wrapped so the remembered state calls the newest onRefresh lambda without being recreated.
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    val thresholdPx: Float
    val refreshingOffsetPx: Float
    with(density) {
        thresholdPx = refreshThreshold.toPx()
        refreshingOffsetPx = refreshingOffset.toPx()
    }
    val state = remember(scope) {
        PullToRefreshState(scope, onRefreshState, refreshingOffsetPx, thresholdPx)
    }

    SideEffect {
        state.setRefreshing(refreshing)
        state.setThreshold(thresholdPx)
        state.setRefreshOffset(refreshingOffsetPx)
    }

    return state
}
