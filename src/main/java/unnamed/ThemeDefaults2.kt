/*
 * Collects theme defaults for an outlined container with an icon: colors, elevations, shape, icon
 * size and a one-dp border. Several values are aliases, so changing one base value changes the
 * others too.
 */
package unnamed

import androidx.compose.ui.unit.dp

/**
 * Color, elevation, shape and size values for an outlined container with an icon.
 */
object ThemeDefaults2 {
    val ContainerColor = ColorRole.Surface
    val ContainerElevation = SizeTokens.small
    val ContainerShape = ShapeKey.CornerMedium
    val OutlineStateElevation = SizeTokens.small
    val OutlineStateBorderColor = ColorRole.Outline
    val VariantStateElevation = SizeTokens.large
    private val VariantStateBorderColor = ColorRole.OutlineVariant
    private val OnSurfaceStateElevation = SizeTokens.small
    private val OnSurfaceStateBorderColor = ColorRole.OnSurface
    private val RaisedStateElevation = SizeTokens.medium
    /**
     * This alias resolves to OutlineVariant through VariantStateBorderColor. It must stay below
     * that line, because object properties initialize in declaration order.
     */
    private val RaisedStateBorderColor = VariantStateBorderColor
    private val IconColor = ColorRole.Primary
    private val IconSize = 24.0.dp
    /**
     * The public border color is OutlineVariant, by way of RaisedStateBorderColor.
     */
    val BorderColor = RaisedStateBorderColor
    val BorderWidth = 1.0.dp
    private val BaseStateElevation = SizeTokens.small
    /**
     * This value also resolves to OutlineVariant, and it relies on BorderColor being initialized
     * above it.
     */
    private val BaseStateBorderColor = BorderColor
}
