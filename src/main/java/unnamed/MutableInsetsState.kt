package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Each side reads the current insets when asked, so assigning insets changes what later reads
 * return.
 */
internal class MutableInsetsState(
  initialInsets: WindowInsets2 = insetsOf(0, 0, 0, 0),
) : WindowInsets2 {
  var insets: WindowInsets2 by mutableStateOf(initialInsets)

  override fun top(
    density: Density,
  ) = insets.top(density)

  override fun left(
    density: Density,
    layoutDirection: LayoutDirection,
  ) = insets.left(density, layoutDirection)

  override fun bottom(
    density: Density,
  ) = insets.bottom(density)

  override fun right(
    density: Density,
    layoutDirection: LayoutDirection,
  ) = insets.right(density, layoutDirection)
}
