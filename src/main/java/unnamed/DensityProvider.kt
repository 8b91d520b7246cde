package unnamed

import android.content.Context

fun createDensity(context: Context): Density {
    val scaleFactor = context.resources.configuration.fontScale
    return DensityImpl(
        context.resources.displayMetrics.run { density },
        scaleFactor,
        FontScaleRegistry.converterFor(scaleFactor) ?: DefaultFontScale(scaleFactor)
    )
}
