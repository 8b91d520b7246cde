/*
 * Pairs a measure result with its placeable; whether it is clipped is read from the placeable's
 * outer state.
 */
package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable

internal data class PlaceableResult(
    val result: MeasureResult,
    val placeable: Placeable
) : ClippableResult {
    override val isClipped: Boolean
        get() = placeable.outerState.isClipped
}
