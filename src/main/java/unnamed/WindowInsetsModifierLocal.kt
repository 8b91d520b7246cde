package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.modifier.modifierLocalOf

/**
 * The window insets that the insets modifiers of this package ([InsetsModifier]) have consumed
 * above a node; none at the root.
 */
val WindowInsetsModifierLocal: ProvidableModifierLocal<WindowInsets> =
    modifierLocalOf { WindowInsets(0, 0, 0, 0) }
