/*
 * Bundles a text style, a text measurer, a density and an Android context into one value. Equality
 * compares the four fields one by one, the hash combines the same fields, and the string form
 * lists them. Two instances built from equal parts are therefore equal and hash alike.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density

class TextParameters(
    val textStyle: TextStyle,
    val textMeasurer: TextMeasurer,
    val density: Density,
    val context: Context
) {
    /**
     * Reference identity short-circuits; otherwise any single differing field makes the result
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TextParameters) return false

        if (textStyle != other.textStyle) return false
        if (textMeasurer != other.textMeasurer) return false
        if (density != other.density) return false
        if (context != other.context) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes are combined with multiplier 31 over the same fields equals compares, so equal
        // objects get equal hashes.
        var result = textStyle.hashCode()
        result = 31 * result + textMeasurer.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + context.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextParameters(textStyle=$textStyle, textMeasurer=$textMeasurer, density=$density, context=$context)"
    }
}
