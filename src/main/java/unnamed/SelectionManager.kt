/*
 * Declares how selectables are registered, updated and removed by id, and how a selection is set,
 * cleared or moved. A selection is moved from a start position, or by dragging the start or end
 * handle from a previous to a new position within the given layout coordinates.
 */
package unnamed

import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.ui.layout.LayoutCoordinates

interface SelectionManager {
    val selectionId: Long

    val selectables: SelectableList<TextSelection>

    fun setSelectedId(selectableId: Long)

    fun addSelectable(selectable: Selectable)

    fun removeSelectable(selectableId: Long)

    fun updateSelectable(selectable: Selectable): Selectable

    fun updateSelection(
        layoutCoordinates: LayoutCoordinates,
        startPosition: Long,
        adjustment: SplitLayoutStrategy,
        isInTouchMode: Boolean
    )

    fun clearSelection()

    fun updateSelectionTo(
        layoutCoordinates: LayoutCoordinates,
        newPosition: Long,
        previousPosition: Long,
        isStartHandle: Boolean,
        adjustment: SplitLayoutStrategy,
        isInTouchMode: Boolean
    ): Boolean
}
