/*
 * Supplies colors for Compose Material selectable chips from nine fixed colors, one for each
 * pairing of state (disabled, unselected, selected) and part (background, content, leading icon).
 * The three composable getters pick a color with the same precedence, so a disabled chip ignores
 * selection. Each getter wraps its pick in remembered state, so the State object stays the same
 * across recompositions while its value follows the inputs. equals and hashCode cover all nine
 * colors, so two instances built from equal colors compare equal.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SelectableChipColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@OptIn(ExperimentalMaterialApi::class)
private class DefaultSelectableChipColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val leadingIconColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color,
    private val disabledLeadingIconColor: Color,
    private val selectedBackgroundColor: Color,
    private val selectedContentColor: Color,
    private val selectedLeadingIconColor: Color
) : SelectableChipColors {

    @Composable
    override fun backgroundColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Example: enabled = false and selected = true gives disabledBackgroundColor, because the
        // enabled check comes first; the selected flag is read only for enabled chips.
        return rememberUpdatedState(
            if (!enabled) disabledBackgroundColor
            else if (!selected) backgroundColor
            else selectedBackgroundColor
        )
    }

    @Composable
    override fun contentColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Uses the same disabled, then unselected, then selected order as the background, so the
        // parts of one chip always agree on state.
        return rememberUpdatedState(
            if (!enabled) disabledContentColor
            else if (!selected) contentColor
            else selectedContentColor
        )
    }

    @Composable
    override fun leadingIconColor(enabled: Boolean, selected: Boolean): State<Color> {
        return rememberUpdatedState(
            if (!enabled) disabledLeadingIconColor
            else if (!selected) leadingIconColor
            else selectedLeadingIconColor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means only objects of exactly this
        // class can be equal.
        if (other == null || javaClass != other.javaClass) return false

        // This cast cannot fail, because the class check above has already returned for any other
        // type.
        other as DefaultSelectableChipColors

        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (leadingIconColor != other.leadingIconColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (disabledContentColor != other.disabledContentColor) return false
        if (disabledLeadingIconColor != other.disabledLeadingIconColor) return false
        if (selectedBackgroundColor != other.selectedBackgroundColor) return false
        if (selectedContentColor != other.selectedContentColor) return false
        if (selectedLeadingIconColor != other.selectedLeadingIconColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same nine fields that equals compares, so equal instances get equal hashes;
        // multiplying by 31 may overflow Int, which only wraps the value.
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + selectedBackgroundColor.hashCode()
        result = 31 * result + selectedContentColor.hashCode()
        result = 31 * result + selectedLeadingIconColor.hashCode()
        return result
    }
}
