package unnamed

/**
 * The spring stops once it is within the pixel offset visibility threshold.
 */
internal val spec: SpringSpec<PixelOffset> = spring(
    stiffness = 400f,
    visibilityThreshold = PixelOffset(PixelOffset.offsetVisibilityThreshold)
)
