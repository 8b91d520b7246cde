/*
 * Builds a Compose Density from the display density and font scale, using the registered converter
 * for that scale or a default.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DensityImpl

fun createDensity(context: Context): Density {
    val scaleFactor = context.resources.configuration.fontScale
    return DensityImpl(
        context.resources.displayMetrics.run { density },
        scaleFactor,
        FontScaleRegistry.converterFor(scaleFactor) ?: DefaultFontScale(scaleFactor)
    )
}
