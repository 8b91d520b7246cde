/*
 * Gives composables one entry point to the theme: every getter reads a composition local, so it
 * must be called during composition, and paired names such as dimens and dimensions return the
 * same value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object AppTheme {
	
	val dimens: AppDimens
		@Composable
		get() = LocalAppDimens.current
	
	val dimensions: AppDimens
		@Composable
		get() = LocalAppDimens.current
	
	val spacing: Spacing
		@Composable
		get() = LocalAppDimens.current.spacing
	
	val colors: AppColors
		@Composable
		get() = LocalAppColors.current
	
	val colorScheme: AppColors
		@Composable
		get() = LocalAppColors.current
	
	val shapes: AppShapes
		@Composable
		get() = LocalAppShapes.current
	
	val typography: AppTypography
		@Composable
		get() = LocalAppTypography.current
	
	/**
	 * Resource specs go through resolveColor, while literal specs already hold a Color.
	 */
	@Composable
	fun PageSizeSpec.resolve(): Color {
		return when (this) {
			is PageSizeSpec.Resource -> resolveColor(value)
			is PageSizeSpec.Literal -> value
		}
	}
}
