package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Insets of the screen edges in pixels; start and end follow the layout direction.
 */
internal interface ScreenInsets {
    fun getTopInset(density: Density): Int

    fun getStartInset(density: Density, layoutDirection: LayoutDirection): Int

    fun getBottomInset(density: Density): Int

    fun getEndInset(density: Density, layoutDirection: LayoutDirection): Int
}
