/*
 * Provides composition locals for the elevation overlay and the absolute elevation, plus a
 * content-colour tint whose alpha grows logarithmically with elevation.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.ln
import androidx.compose.material.ElevationOverlay
import androidx.compose.material.contentColorFor

val LocalElevationOverlay: ProvidableCompositionLocal<ElevationOverlay> =
    staticCompositionLocalOf {
        DefaultElevationOverlay
    }

/**
 * compositionLocalOf, unlike the static overlay local, recomposes only the readers when the value
 * changes.
 */
val LocalAbsoluteElevation: ProvidableCompositionLocal<Dp> =
    compositionLocalOf { 0.dp }

@Composable
fun calculateForegroundColor(
    color: Color,
    elevation: Dp
): Color {
    // Worked values: 0.dp gives (0 + 2) / 100 = 0.02 alpha, and 1.dp gives (4.5 × ln 2 + 2) / 100
    // ≈ 0.051.
    val foregroundIntensity = (4.5f * ln(elevation.value + 1) + 2f) / 100f
    return contentColorFor(color).copy(alpha = foregroundIntensity)
}
