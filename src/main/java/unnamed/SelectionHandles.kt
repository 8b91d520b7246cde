package unnamed

import androidx.compose.foundation.text.selection.SelectionHandleInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp

/**
 * Width of a selection handle.
 */
val HandleWidth = 25.dp

/**
 * Height of a selection handle.
 */
val HandleHeight = 25.dp

/**
 * Semantics key used to associate a semantics block with additional [SelectionHandleInfo],
 * to add information for individual handles.
 */
val selectionHandleInfoKey = AccessibilityKey<SelectionHandleInfo>("SelectionHandleInfo")

/**
 * Returns [position] moved up by one pixel.
 */
fun adjustHandleOffset(position: Offset): Offset {
    // Screen y grows downward, so subtracting 1 moves the point up; x is kept.
    return Offset(
        x = position.x,
        y = position.y - 1f
    )
}

/**
 * Returns whether the start handle is on the left hand side.
 */
fun isLeftSide(
    direction: LayoutDirection,
    areHandlesCrossed: Boolean
): Boolean {
    // Ltr uncrossed or Rtl crossed gives true; Ltr crossed or Rtl uncrossed gives false.
    return direction == LayoutDirection.Ltr && !areHandlesCrossed ||
        direction == LayoutDirection.Rtl && areHandlesCrossed
}

/**
 * Returns whether a handle is on the left side.
 *
 * @param isStartHandle Whether the handle is the start handle.
 * @param direction Direction of the content.
 * @param handlesCrossed Whether the start and end handles are crossed
 */
fun isHandleOnLeftSide(
    isStartHandle: Boolean,
    direction: LayoutDirection,
    handlesCrossed: Boolean
): Boolean {
    // The end handle is always on the opposite side from the start handle for the same inputs.
    return if (isStartHandle) {
        isLeftSide(direction, handlesCrossed)
    } else {
        !isLeftSide(direction, handlesCrossed)
    }
}
