package unnamed

import androidx.compose.ui.geometry.CornerRadius

/**
 * A CornerRadius, whose packed value holds x's raw bits in the high 32 and y's in the low 32.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun packFloats(x: Float, y: Float = x) = CornerRadius(x, y)
