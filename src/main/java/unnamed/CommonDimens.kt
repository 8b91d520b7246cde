package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The app's size scale. Every spacing and padding of the theme is one of these steps; the short
 * names (xs, s, m, ...) and the long ones (extraSmall, small, medium, ...) are the same values.
 */
object CommonDimens {
    val xxxs: Dp = 2.dp
    val xxs: Dp = 4.dp
    val xs: Dp = 6.dp
    val s: Dp = 8.dp
    val sm: Dp = 12.dp
    val m: Dp = 16.dp
    val l: Dp = 24.dp
    val xl: Dp = 32.dp

    val extraSmall: Dp get() = xxs
    val small: Dp get() = s
    val smallMedium: Dp get() = sm
    val medium: Dp get() = m
    val large: Dp get() = l
    val extraLarge: Dp get() = xl
}
