package unnamed

import androidx.compose.material.ElevationOverlay
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The overlay [LocalElevationOverlay] gives by default: in a dark theme a surface above 0 dp gets
 * its foreground colour composited over it (see [calculateForegroundColor]); a light theme keeps
 * the colour.
 */
internal object DefaultElevationOverlay : ElevationOverlay {
    @Composable
    override fun apply(color: Color, elevation: Dp): Color {
        val colors = MaterialTheme.colors
        return if (elevation > 0.dp && !colors.isLight) {
            calculateForegroundColor(color, elevation).compositeOver(color)
        } else {
            color
        }
    }
}
