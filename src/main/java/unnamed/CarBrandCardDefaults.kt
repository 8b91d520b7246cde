/*
 * Collects fixed style values for a car brand card: sizes taken from SizeTokens, color roles, a
 * corner shape and a disabled alpha.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CarBrandCardDefaults {
    /**
     * This is a plain Float with no declared type. At 0.38 a disabled card keeps 38% of its
     * opacity.
     */
    val disabledAlpha = 0.38f

    val iconSize: Dp = SizeTokens.large

    val containerColor: ColorRole = ColorRole.SurfaceContainerLow

    val surfaceColor: ColorRole = ColorRole.Surface

    val containerElevation: Dp = SizeTokens.small

    val pressedElevation: Dp = SizeTokens.medium

    val shape: ShapeKey = ShapeKey.CornerMedium

    val contentPadding: Dp = SizeTokens.small

    val borderWidth: Dp = SizeTokens.small

    val spacing: Dp = SizeTokens.small

    private val primaryColor = ColorRole.Primary

    private val secondaryColor = ColorRole.Secondary

    /**
     * Private, so only code inside this object can read it. It is given directly as 24.0.dp rather
     * than taken from SizeTokens.
     */
    private val minTouchSize: Dp = 24.0.dp
}
