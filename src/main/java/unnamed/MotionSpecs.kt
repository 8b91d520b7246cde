package unnamed

import androidx.compose.animation.core.SpringSpec

/**
 * The spring stops once it is within the pixel offset visibility threshold.
 */
internal val spec: SpringSpec<PixelOffset> = spring(
    stiffness = 400f,
    visibilityThreshold = PixelOffset(PixelOffset.offsetVisibilityThreshold)
)
