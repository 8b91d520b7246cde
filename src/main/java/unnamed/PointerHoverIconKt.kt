package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement
import androidx.compose.ui.input.pointer.PointerIcon

/**
 * If overrideDescendants is true, this icon wins over icons set by child elements.
 */
fun Modifier.withPointerHoverIcon(icon: PointerIcon, overrideDescendants: Boolean = false): Modifier =
    this then PointerHoverIconModifierElement(icon, overrideDescendants)
