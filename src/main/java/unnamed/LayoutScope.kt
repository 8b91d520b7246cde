/*
 * Declares modifiers for weighted sizing and vertical alignment within a layout.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment

interface LayoutScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier

    fun Modifier.alignInBox(alignment: Alignment.Vertical): Modifier
}
