package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and elevations that a component's token files name instead of fixed values.
 */
object SizeTokens {
    val small: Dp = 1.dp
    val medium: Dp = 3.dp
    val large: Dp = 6.dp
}
