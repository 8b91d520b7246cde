/*
 * Wraps pointerHoverIcon. By default, descendants keep their own hover icons.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon

fun Modifier.withPointerHoverIcon(icon: PointerIcon, overrideDescendants: Boolean = false): Modifier =
    pointerHoverIcon(icon, overrideDescendants)
