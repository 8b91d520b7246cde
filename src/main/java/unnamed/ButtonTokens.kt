/*
 * Fixed styling values for a button: sizes as Dp, alphas as Floats, and color roles, shape and
 * text style as enum-like keys. Many private values are only aliases that pass a role along a
 * chain to a public value. The SizeTokens calls run once, when the object is first initialized.
 * Object properties initialize top-down, and each alias here refers only to a value declared above
 * it, so keep that order when adding or moving aliases.
 */
package unnamed

import androidx.compose.ui.unit.Dp

object ButtonTokens {
    val iconSize: Dp = Dp(32f)

    val shape: ShapeKey = ShapeKey.CornerSmall

    val iconColor: ColorRole = ColorRole.OnSurface

    /**
     * Same 0.38f as pressedAlphaLarge and LabelAltAlpha.
     */
    val disabledAlpha: Float = 0.38f

    val containerHeight: Dp = SizeTokens.e()

    private val IconPadding = SizeTokens.b()

    /**
     * ContainerColor resolves to OnSurface, as do hoverColor, focusColor and labelColor, which
     * chain from it.
     */
    private val ContainerColor = iconColor

    private val ElevatedAlpha = SizeTokens.a()

    private val PressedAlpha = 0.12f

    private val FocusedColor = SizeTokens.b()

    private val FocusedAlpha = SizeTokens.c()

    private val HoveredAlpha = SizeTokens.b()

    private val SecondaryContainerColor = ColorRole.SecondaryContainer

    private val SurfaceContainer = ColorRole.SurfaceContainerLow

    val trailingPadding: Dp = SizeTokens.a()

    val hoverColor: ColorRole = ContainerColor

    val focusAlpha: Float = 0.12f

    val focusColor: ColorRole = hoverColor

    val draggedAlpha: Float = 0.12f

    val activeIndicatorColor: ColorRole = SecondaryContainerColor

    val iconOffset: Dp = SizeTokens.a()

    val labelOffset: Dp = SizeTokens.b()

    val minWidth: Dp = Dp(0f)

    val strokeWidth: Dp = SizeTokens.a()

    private val LeadingIconOffset = SizeTokens.a()

    private val OnSurfaceVariantColor = ColorRole.OnSurfaceVariant

    private val TrailingOffset = SizeTokens.a()

    val outlineColor: ColorRole = ColorRole.Outline

    val borderWidth: Dp = Dp(1f)

    private val SelectedAlpha = SizeTokens.a()

    private val SecondaryColor = ColorRole.Secondary

    val labelTextStyle: TextStyle2 = TextStyle2.LabelLarge

    private val IndicatorColor = ColorRole.OnSecondaryContainer

    private val OnSecondaryContainerColor = IndicatorColor

    private val IndicatorAlpha = OnSecondaryContainerColor

    /**
     * Resolves to OnSecondaryContainer through IndicatorAlpha, OnSecondaryContainerColor and
     * IndicatorColor.
     */
    val contentColor: ColorRole = IndicatorAlpha

    private val ContainerOutlineColor = contentColor

    private val DisabledContentColor = OnSurfaceVariantColor

    private val CheckedColor = OnSurfaceVariantColor

    private val UncheckedColor = OnSurfaceVariantColor

    val overlayColor: ColorRole = OnSurfaceVariantColor

    private val SupportingColor = overlayColor

    val trailingIconSize: Dp = Dp(18f)

    val labelColor: ColorRole = focusColor

    val pressedAlphaLarge: Float = 0.38f

    private val ContentSuffixColor = ContainerOutlineColor

    private val ContentAltColor = ContentSuffixColor

    private val ContentTintColor = ContentAltColor

    /**
     * Also OnSecondaryContainer, via four aliases that end at contentColor.
     */
    val selectedColor: ColorRole = ContentTintColor

    private val SelectedIconColor = selectedColor

    private val PrimaryColor = ColorRole.Primary

    private val PrimaryAltColor = PrimaryColor

    private val PrimaryLabelColor = PrimaryAltColor

    /**
     * Resolves to Primary through PrimaryLabelColor, PrimaryAltColor and PrimaryColor.
     */
    val trackColor: ColorRole = PrimaryLabelColor

    private val TrackAltColor = trackColor

    private val LabelAltColor = labelColor

    private val LabelAltAlpha = 0.38f

    private val IconColorAlt = SelectedIconColor

    private val IconColorAlt2 = IconColorAlt

    private val IconTintAlt2 = IconColorAlt2

    private val IconTintAlt = IconTintAlt2

    private val IconTintColor = IconTintAlt

    private val ThumbPressedColor = SupportingColor

    private val ThumbHoverColor = ThumbPressedColor

    private val ThumbTintColor = ThumbHoverColor

    private val ThumbAltColor = ThumbTintColor

    /**
     * OnSurfaceVariant, after five aliases that go back through SupportingColor to overlayColor.
     */
    private val ThumbColor = ThumbAltColor
}
