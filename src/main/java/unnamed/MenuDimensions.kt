/*
 * Fixed menu width and height in density-independent pixels.
 */
package unnamed

import androidx.compose.ui.unit.dp

object MenuDimensions {
    val menuWidth = 80.dp
    val menuHeight = 56.dp
}
