/*
 * Gives a Placeable.PlacementScope a fixed parent width and layout direction.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

private class ParentLayoutScope(
    override val parentWidth: Int,
    override val parentLayoutDirection: LayoutDirection
) : Placeable.PlacementScope()
