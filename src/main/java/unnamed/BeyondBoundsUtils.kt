/*
 * Builds the optional beyond-bounds modifier for a lazy list, and provides a throwing helper for
 * directions the list cannot handle. When enabled, one node is remembered per combination of its
 * inputs and chained after the incoming modifier; otherwise the modifier passes through unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object BeyondBoundsUtils {

    /**
     * Because the return type is Nothing, callers can use this call as an expression, for example
     * as an else branch.
     */
    fun beyondBoundsUnsupported(): Nothing {
        throw IllegalStateException(
            """
                Lazy list does not support beyond bounds layout for the specified direction
            """.trimIndent()
        )
    }

    @Composable
    fun beyondBoundsModifier(
        modifier: Modifier,
        state: LazyLayoutState,
        itemProvider: LazyLayoutItemProvider,
        reverseLayout: Boolean,
        layoutDirection: LayoutDirection,
        orientation: LazyLayoutOrientation,
        enabled: Boolean
    ): Modifier =
        if (enabled) {
            // A change to any key rebuilds the node, so it is always built from the current
            // inputs.
            val node = remember(
                state,
                itemProvider,
                reverseLayout,
                layoutDirection,
                orientation
            ) {
                BeyondBoundsModifierNode(
                    state,
                    itemProvider,
                    reverseLayout,
                    layoutDirection,
                    orientation
                )
            }
            modifier.then(node)
        } else {
            modifier
        }
}
