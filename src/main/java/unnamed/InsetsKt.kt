package unnamed

import androidx.compose.foundation.layout.InsetsPaddingValues
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 *
 * @param left - The left inset
 * @param top - The top inset
 * @param right - The right inset
 * @param bottom - The bottom inset
 */
fun fixedInsets(left: Int, top: Int, right: Int, bottom: Int): WindowInsets =
    FixedWindowInsets(left, top, right, bottom)

/**
 *
 * @param left - The left inset
 * @param top - The top inset
 * @param right - The right inset
 * @param bottom - The bottom inset
 */
fun floatInsets(
    left: Dp = 0.dp,
    top: Dp = 0.dp,
    right: Dp = 0.dp,
    bottom: Dp = 0.dp
): WindowInsets = FloatWindowInsets(left, top, right, bottom)

/**
 * Converts this [WindowInsets] to [PaddingValues] using the given [density].
 */
fun WindowInsets.toPaddingValues(density: Density): PaddingValues = InsetsPaddingValues(this, density)

/**
 * Wraps this [WindowInsets] and [insets] in an [InsetsDifference].
 */
fun WindowInsets.insetsDifference(insets: WindowInsets): WindowInsets = InsetsDifference(this, insets)

/**
 * Wraps this [WindowInsets] together with the given [sides].
 */
fun WindowInsets.withSides(sides: Int): WindowInsets =
    WindowInsetsSides(this, sides)

/**
 * Wraps this and insets in an InsetsUnion. Neither input is changed.
 */
fun WindowInsets.insetsUnion(insets: WindowInsets): WindowInsets = InsetsUnion(this, insets)
