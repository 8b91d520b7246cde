package unnamed

import androidx.compose.ui.layout.Placeable

/**
 * Hands placement a parent width and direction fixed at construction.
 */
private class ParentLayoutScope(
    private val parentWidth: Int,
    private val parentLayoutDirection: LayoutDirection2
) : Placeable.PlaceableScope() {
    override fun getParentLayoutDirection(): LayoutDirection2 {
        return parentLayoutDirection
    }

    override fun getParentWidth(): Int {
        return parentWidth
    }
}
