/*
 * Groups the input field design tokens, which are dp sizes and colour roles, with several colours
 * aliased in chains back to OnSurface or Primary.
 */
package unnamed

import androidx.compose.ui.unit.dp

internal object InputFieldTokens {

    val colorSurface = ColorRole.OnSurface
    val contentColor = colorSurface

    val iconSize = 20.0.dp
    private val iconColor = ColorRole.Primary
    private val selectionColor = iconColor
    val accentColor = selectionColor
    private val highlightColor = accentColor

    val height = 40.0.dp

    private val hintColor = contentColor
    private val placeholderColor = hintColor
    val labelColor = ColorRole.OnSurfaceVariant

    private val activeIndicatorColor = placeholderColor

}
