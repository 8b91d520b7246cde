package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

typealias DisplayDensity = Density

typealias ReadingDirection = LayoutDirection

/**
 * Insets of the screen edges in pixels; start and end follow the layout direction.
 */
internal interface ScreenInsets {
    fun getTopInset(density: DisplayDensity): Int

    fun getStartInset(density: DisplayDensity, layoutDirection: ReadingDirection): Int

    fun getBottomInset(density: DisplayDensity): Int

    fun getEndInset(density: DisplayDensity, layoutDirection: ReadingDirection): Int
}
