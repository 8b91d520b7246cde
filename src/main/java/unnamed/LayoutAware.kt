/*
 * Adds a layout direction to Compose Density; isDismissible stays false unless overridden.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

interface LayoutAware : Density {
    val layoutDirection: LayoutDirection
    fun isDismissible() = false
}
