/*
 * Bundles per-index key, type and composable item lambdas as the content of one interval.
 */
package unnamed

import androidx.compose.runtime.Composable

class ItemProviderFactory(
    key: (Int) -> Any,
    type: (Int) -> Any?,
    val item: @Composable (ItemPlacementAnimator, Int) -> Unit
) : IntervalList.IntervalContent {
    override val key: (Int) -> Any = key
    override val type: (Int) -> Any? = type
}
