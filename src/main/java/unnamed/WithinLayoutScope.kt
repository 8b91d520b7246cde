/*
 * Presents an intrinsic layout scope as a PlaceableScope. Layout direction and maximum intrinsic
 * width are read from the wrapped scope on every access.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

private class WithinLayoutScope(
    private val within: IntrinsicLayoutScope
) : PlaceableScope() {
    override val layoutDirection: LayoutDirection get() = within.layoutDirection
    override val maxIntrinsicWidth: Int get() = within.maxIntrinsicWidth
}
