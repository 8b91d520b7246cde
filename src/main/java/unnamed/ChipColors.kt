/*
 * Holds the thirteen colors a chip can use and picks one for each part from the chip's enabled and
 * selected flags. Every getter checks enabled first. For a disabled chip only the container can
 * still show a selected variant; the label and icons fall back to their single disabled color.
 * copy builds a new instance and fills in unspecified colors from this one. equals and hashCode
 * compare all thirteen colors, so two instances built from the same colors are treated as
 * interchangeable.
 */
package unnamed

import androidx.compose.ui.geometry.takeOrElse
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.takeOrElse
import androidx.compose.ui.unit.takeOrElse

/**
 * Stores one color per part for each state. The getters below are the only way to read them.
 */
class ChipColors (
    private val containerColor: Color,
    private val labelColor: Color,
    private val leadingIconColor: Color,
    private val trailingIconColor: Color,
    private val disabledContainerColor: Color,
    private val disabledLabelColor: Color,
    private val disabledLeadingIconColor: Color,
    private val disabledTrailingIconColor: Color,
    private val selectedContainerColor: Color,
    private val disabledSelectedContainerColor: Color,
    private val selectedLabelColor: Color,
    private val selectedLeadingIconColor: Color,
    private val selectedTrailingIconColor: Color
) {
    /**
     * The container is the one part with four outcomes. For example, enabled=false and
     * selected=true gives disabledSelectedContainerColor, while enabled=true and selected=false
     * gives containerColor.
     */
    fun getContainerColor(enabled: Boolean, selected: Boolean): Color {
        return if (!enabled) {
            if (selected) disabledSelectedContainerColor else disabledContainerColor
        } else {
            if (!selected) containerColor else selectedContainerColor
        }
    }

    /**
     * When disabled, the selected flag is ignored, so a disabled selected chip uses the same label
     * color as a disabled unselected one.
     */
    fun getLabelColor(enabled: Boolean, selected: Boolean): Color {
        return if (!enabled) {
            disabledLabelColor
        } else {
            if (!selected) labelColor else selectedLabelColor
        }
    }

    /**
     * Uses the same enabled-then-selected order as the label, with a single disabled color.
     */
    fun getLeadingIconColor(enabled: Boolean, selected: Boolean): Color {
        return if (!enabled) {
            disabledLeadingIconColor
        } else {
            if (!selected) leadingIconColor else selectedLeadingIconColor
        }
    }

    /**
     * Uses the same enabled-then-selected order as the label, with a single disabled color.
     */
    fun getTrailingIconColor(enabled: Boolean, selected: Boolean): Color {
        return if (!enabled) {
            disabledTrailingIconColor
        } else {
            if (!selected) trailingIconColor else selectedTrailingIconColor
        }
    }

    // Unspecified colors keep the current value
    fun copy(
        containerColor: Color = this.containerColor,
        labelColor: Color = this.labelColor,
        leadingIconColor: Color = this.leadingIconColor,
        trailingIconColor: Color = this.trailingIconColor,
        disabledContainerColor: Color = this.disabledContainerColor,
        disabledLabelColor: Color = this.disabledLabelColor,
        disabledLeadingIconColor: Color = this.disabledLeadingIconColor,
        disabledTrailingIconColor: Color = this.disabledTrailingIconColor,
        selectedContainerColor: Color = this.selectedContainerColor,
        disabledSelectedContainerColor: Color = this.disabledSelectedContainerColor,
        selectedLabelColor: Color = this.selectedLabelColor,
        selectedLeadingIconColor: Color = this.selectedLeadingIconColor,
        selectedTrailingIconColor: Color = this.selectedTrailingIconColor
    ): ChipColors = ChipColors(
        containerColor.takeOrElse { this.containerColor },
        labelColor.takeOrElse { this.labelColor },
        leadingIconColor.takeOrElse { this.leadingIconColor },
        trailingIconColor.takeOrElse { this.trailingIconColor },
        disabledContainerColor.takeOrElse { this.disabledContainerColor },
        disabledLabelColor.takeOrElse { this.disabledLabelColor },
        disabledLeadingIconColor.takeOrElse { this.disabledLeadingIconColor },
        disabledTrailingIconColor.takeOrElse { this.disabledTrailingIconColor },
        selectedContainerColor.takeOrElse { this.selectedContainerColor },
        disabledSelectedContainerColor.takeOrElse { this.disabledSelectedContainerColor },
        selectedLabelColor.takeOrElse { this.selectedLabelColor },
        selectedLeadingIconColor.takeOrElse { this.selectedLeadingIconColor },
        selectedTrailingIconColor.takeOrElse { this.selectedTrailingIconColor }
    )

    /**
     * Two instances are equal only when all thirteen colors match pairwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ChipColors) return false

        // Fields are compared in constructor order, and the first mismatch returns false without
        // checking the rest.
        if (containerColor != other.containerColor) return false
        if (labelColor != other.labelColor) return false
        if (leadingIconColor != other.leadingIconColor) return false
        if (trailingIconColor != other.trailingIconColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledLabelColor != other.disabledLabelColor) return false
        if (disabledLeadingIconColor != other.disabledLeadingIconColor) return false
        if (disabledTrailingIconColor != other.disabledTrailingIconColor) return false
        if (selectedContainerColor != other.selectedContainerColor) return false
        if (disabledSelectedContainerColor != other.disabledSelectedContainerColor) return false
        if (selectedLabelColor != other.selectedLabelColor) return false
        if (selectedLeadingIconColor != other.selectedLeadingIconColor) return false
        if (selectedTrailingIconColor != other.selectedTrailingIconColor) return false

        return true
    }

    /**
     * Folds the same thirteen fields that equals compares, multiplying by 31 at each step, so
     * equal instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + labelColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledLabelColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + disabledTrailingIconColor.hashCode()
        result = 31 * result + selectedContainerColor.hashCode()
        result = 31 * result + disabledSelectedContainerColor.hashCode()
        result = 31 * result + selectedLabelColor.hashCode()
        result = 31 * result + selectedLeadingIconColor.hashCode()
        result = 31 * result + selectedTrailingIconColor.hashCode()
        return result
    }
}
