/*
 * Creates Compose scroll states whose delta handler can change between recompositions without the
 * state being rebuilt.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.gestures.ScrollableState

fun createScrollableState(consumeScrollDelta: (delta: Float) -> Float): ScrollableState =
    ScrollableState(consumeScrollDelta)

@Composable
fun rememberScrollableState(consumeScrollDelta: (delta: Float) -> Float): ScrollableState {
    val block by rememberUpdatedState(consumeScrollDelta)
    // The state is created once and calls through block, which rememberUpdatedState keeps pointing
    // at the newest lambda.
    return remember { createScrollableState { block(it) } }
}
