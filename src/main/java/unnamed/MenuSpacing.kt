package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing of popup menus: a menu keeps [verticalMargin] free above and below it inside the window.
 */
object MenuSpacing {
    fun verticalMargin(): Dp = 48.dp
}
