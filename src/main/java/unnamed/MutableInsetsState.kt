/*
 * Presents WindowInsets whose four sides come from a replaceable insets value held in Compose
 * state.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class MutableInsetsState(
  initialInsets: WindowInsets = WindowInsets(0, 0, 0, 0),
) : WindowInsets {
  /**
   * Every getter reads this on each call, so assigning new insets changes all four sides together,
   * and Compose readers observe the change.
   */
  var insets: WindowInsets by mutableStateOf(initialInsets)

  override fun getTop(
    density: Density,
  ) = insets.getTop(density)

  override fun getLeft(
    density: Density,
    layoutDirection: LayoutDirection,
  ) = insets.getLeft(density, layoutDirection)

  override fun getBottom(
    density: Density,
  ) = insets.getBottom(density)

  override fun getRight(
    density: Density,
    layoutDirection: LayoutDirection,
  ) = insets.getRight(density, layoutDirection)
}
