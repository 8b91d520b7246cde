/*
 * Measures lazy items by subcomposing each item's content under its key, then caches the resulting
 * placeables per index. All other layout-scope calls are forwarded to subcomposeMeasureScope.
 */
package unnamed

import androidx.compose.foundation.layout.measure
import androidx.compose.ui.layout.Placeable

class LazyMeasureScopeDelegate(
    private val itemContentFactory: LazyLayoutItemContentFactory,
    private val subcomposeMeasureScope: SubcomposeScope
) : LazyItemMeasureScope, LayoutMeasureScope by subcomposeMeasureScope {

    private val itemContents = itemContentFactory.d().value

    private val placeablesCache = hashMapOf<Int, List<Placeable>>()

    /**
     * The cache is keyed by index alone. A repeat call for the same index returns the first
     * measurement even if different constraints are passed.
     */
    override fun measure(index: Int, constraints: Long): List<Placeable> =
        placeablesCache.getOrPut(index) {
            val key = itemContents.getKey(index)
            val contentType = itemContents.getContentType(index)
            val content = itemContentFactory.b(index, key, contentType)
            val measurables = subcomposeMeasureScope.subcompose(key, content)
            measurables.map { measurable ->
                measurable.measure(constraints)
            }
        }
}
