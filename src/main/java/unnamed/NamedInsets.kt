/*
 * Window insets whose side values live in Compose snapshot state, so reads during composition or
 * layout are tracked and refreshed when insets is reassigned.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class NamedInsets(
    insets: InsetsValues,
    private val insetsName: String,
) : WindowInsets {
    private val insetsState = mutableStateOf(insets)
    var insets: InsetsValues
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    /**
     * Each side returns its stored value as is, ignoring density and layout direction.
     */
    override fun getTop(density: Density) = insets.top
    override fun getRight(
        density: Density,
        layoutDirection: LayoutDirection,
    ) = insets.right

    override fun getBottom(density: Density) = insets.bottom
    override fun getLeft(
        density: Density,
        layoutDirection: LayoutDirection,
    ) = insets.left

    override fun equals(other: Any?) =
        other is NamedInsets && insetsName == other.insetsName && insets == other.insets

    /**
     * Hashes only the name, which stays consistent with equals and stable while the inset values
     * change.
     */
    override fun hashCode() = insetsName.hashCode()

    override fun toString() = "$insetsName(left=${insets.left}, top=${insets.top}, right=${insets.right}, bottom=${insets.bottom})"
}
