package unnamed

import androidx.compose.ui.text.TextLayoutResult
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import androidx.compose.ui.layout.LayoutCoordinates

internal class LastVisibleSelectableOffset(
    private val selectableId: Long,
    private val coordinatesCallback: () -> LayoutCoordinates?,
    private val layoutResultCallback: () -> TextLayoutResult?
) : LastVisibleOffsetSource {
    private var cachedLayout: TextLayoutResult? = null

    private var cachedOffset: Int = -1

    /**
     * cachedLayout and cachedOffset are read and written as a pair, so callers on other threads
     * never see one without the other.
     */
    @Synchronized
    private fun computeLastVisibleOffset(layout: TextLayoutResult): Int {
        // Recompute only when a different layout arrives; otherwise the cached offset is returned.
        if (cachedLayout != layout) {
            // without a clipped overflow, the last line is the last visible one
            val last = if (!layout.hasVisualOverflow || layout.multiParagraph.didExceedMaxLines) {
                layout.lineCount - 1
            } else {
                // if layout has overflow content, it means that visible offset points
                // to the last character fully left in the clipped region of the layout.
                layout.getLineForVerticalPosition(DimensionUtils.height(layout.size))
                    .coerceAtMost(layout.lineCount - 1).let { idx ->
                        var offset = idx
                        while (offset > 0 && layout.getLineBottom(offset - 1) >= DimensionUtils.height(
                                layout.size
                            )
                        ) {
                            offset--
                        }
                        offset
                    }.coerceAtLeast(0)
            }
            cachedOffset = layout.getLineEnd(last, visibleEnd = true)
            cachedLayout = layout
        }
        return cachedOffset
    }

    override fun getLastVisibleOffset(): Int {
        // With no layout yet, the offset is 0.
        val layout = layoutResultCallback() ?: return 0
        return computeLastVisibleOffset(layout)
    }
}
