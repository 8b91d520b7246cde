/*
 * Holds Compose design tokens: color-scheme keys, opacities, shapes and dp sizes. Many colors are
 * aliases that chain back to a few base ColorSchemeKeyTokens, so changing one base value changes
 * every alias built on it.
 */
package unnamed

import androidx.compose.ui.unit.dp

internal object DesignTokens {
	val surfaceColor = ColorSchemeKeyTokens.Surface
	val surfaceOpacity = 1.0f
	val onSurfaceColor = ColorSchemeKeyTokens.OnSurface
	/**
	 * Used with OnSurface content, the same 0.38f as dimOpacity.
	 */
	val onSurfaceOpacity = 0.38f
	/**
	 * Resolves to OnSurface; paired with faintOpacity for a 12% tint.
	 */
	val faintOnSurfaceColor = onSurfaceColor
	val faintOpacity = 0.12f
	val dimOnSurfaceColor = faintOnSurfaceColor
	val dimOpacity = 0.38f
	val highestContainerColor = ColorSchemeKeyTokens.SurfaceContainerHighest
	val highestContainerOpacity = 0.38f
	val dimHighestContainerColor = highestContainerColor
	/**
	 * Follows dimOnSurfaceColor back to OnSurface.
	 */
	val mutedOnSurfaceColor = dimOnSurfaceColor
	private val secondaryColor = ColorSchemeKeyTokens.Secondary
	val fullShape = ShapeKeyTokens.CornerFull
	private val largeHeight = 28.0.dp
	val largeWidth = 28.0.dp
	private val primaryContainerColor = ColorSchemeKeyTokens.PrimaryContainer
	private val onPrimaryContainerColor = ColorSchemeKeyTokens.OnPrimaryContainer
	private val primaryColor = ColorSchemeKeyTokens.Primary
	val onPrimaryColor = ColorSchemeKeyTokens.OnPrimary
	private val mediumHeight = 24.0.dp
	val mediumWidth = 24.0.dp
	private val containerTintColor = primaryContainerColor
	private val contentTintColor = onPrimaryContainerColor
	private val accentTintColor = primaryColor
	/**
	 * Resolves to OnPrimaryContainer through contentTintColor.
	 */
	val contentColor = contentTintColor
	private val smallSize = 16.0.dp
	private val containerColor = containerTintColor
	private val iconColor = contentColor
	private val accentColor = accentTintColor
	/**
	 * Resolves to Primary via accentColor and accentTintColor.
	 */
	val highlightColor = accentColor
	private val roundShape = fullShape
	val outerHeight = 40.0.dp
	val outerWidth = 32.0.dp
	val outlineWidth = 2.0.dp
	/**
	 * Resolves to CornerFull through roundShape and fullShape.
	 */
	val outerShape = roundShape
	val targetSize = 52.0.dp
	private val onSurfaceVariantColor = ColorSchemeKeyTokens.OnSurfaceVariant
	private val highestContainerTintColor = dimHighestContainerColor
	private val highestContainerToneColor = highestContainerTintColor
	val outlineColor = ColorSchemeKeyTokens.Outline
	/**
	 * Same key as outlineColor, ColorSchemeKeyTokens.Outline.
	 */
	val borderColor = outlineColor
	private val smallHeight = 16.0.dp
	val smallWidth = 16.0.dp
	private val variantContentColor = onSurfaceVariantColor
	private val mutedContainerColor = highestContainerToneColor
	private val mutedContainerToneColor = mutedContainerColor
	private val mutedBorderColor = borderColor
	/**
	 * Follows a chain of aliases back to SurfaceContainerHighest.
	 */
	val mutedFillColor = mutedContainerToneColor
	private val iconSize = 16.0.dp
	private val variantIconColor = variantContentColor
	private val fadedFillColor = mutedFillColor
	private val fadedFillToneColor = fadedFillColor
	private val fadedBorderColor = mutedBorderColor
	/**
	 * Also resolves to SurfaceContainerHighest, through mutedFillColor.
	 */
	val fadedContainerColor = fadedFillToneColor
	private val fadedOutlineColor = fadedBorderColor
	private val extraHeight = 24.0.dp
	private val extraWidth = 24.0.dp
}
