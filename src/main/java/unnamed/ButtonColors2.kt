/*
 * Holds an enabled and a disabled color pair for a button and picks the container or content color
 * from the enabled flag. copy builds a new instance that keeps this instance's value for any color
 * left unspecified, and equals and hashCode compare all four colors, so instances with the same
 * colors are interchangeable.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

class ButtonColors(
    private val containerColor: Color,
    private val contentColor: Color,
    private val disabledContainerColor: Color,
    private val disabledContentColor: Color
) {

    internal fun containerColor(enabled: Boolean): Color =
        if (enabled) containerColor else disabledContainerColor


    internal fun contentColor(enabled: Boolean): Color =
        if (enabled) contentColor else disabledContentColor

    /**
     * takeOrElse swaps any Color.Unspecified argument for the current value, so copy(Color.Red,
     * Color.Unspecified, Color.Unspecified, Color.Unspecified) changes only the container color.
     */
    fun copy (
        containerColor: Color,
        contentColor: Color,
        disabledContainerColor: Color,
        disabledContentColor: Color
    ): ButtonColors = ButtonColors(
        containerColor.takeOrElse { this.containerColor },
        contentColor.takeOrElse { this.contentColor },
        disabledContainerColor.takeOrElse { this.disabledContainerColor },
        disabledContentColor.takeOrElse { this.disabledContentColor },
    )


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ButtonColors) return false

        if (containerColor != other.containerColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledContainerColor != other.disabledContainerColor) return false
        if (disabledContentColor != other.disabledContentColor) return false


        return true
    }

    /**
     * Mixes the same four colors that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = containerColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledContainerColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }
}
