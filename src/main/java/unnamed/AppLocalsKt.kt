/*
 * Declares static composition locals for the app's colours, typography, dimensions and shapes;
 * reading any of them with no value provided fails with an error naming the local.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local recomposes the whole subtree under its provider when the provided value changes,
 * rather than tracking individual readers.
 */
public val LocalAppColors: ProvidableCompositionLocal<AppColors> =
  staticCompositionLocalOf { appColorsMissing() }

public val LocalAppTypography: ProvidableCompositionLocal<AppTypography> =
  staticCompositionLocalOf { appTypographyMissing() }

public val LocalAppDimens: ProvidableCompositionLocal<AppDimens> =
  staticCompositionLocalOf { appDimensMissing() }

public val LocalAppShapes: ProvidableCompositionLocal<AppShapes> =
  staticCompositionLocalOf { appShapesMissing() }

private fun appColorsMissing(): AppColors = missingLocal("LocalAppColors")

private fun appTypographyMissing(): AppTypography = missingLocal("LocalAppTypography")

private fun appDimensMissing(): AppDimens = missingLocal("LocalAppDimens")

private fun appShapesMissing(): AppShapes = missingLocal("LocalShapes")

/**
 * Returns Nothing, so each default factory type-checks against its own return type while throwing
 * IllegalStateException through error().
 */
private fun missingLocal(name: String): Nothing = error("CompositionLocal $name not present")
