package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Hands placement a parent width and direction fixed at construction.
 */
private class ParentLayoutScope(
    override val parentWidth: Int,
    override val parentLayoutDirection: LayoutDirection2
) : Placeable.PlacementScope()
