package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

/**
 * A cubic Bézier easing through the control points ([x1], [y1]) and ([x2], [y2]); the curve runs
 * from (0, 0) to (1, 1).
 */
fun CubicEasing(x1: Float, y1: Float, x2: Float, y2: Float): Easing = CubicBezierEasing(x1, y1, x2, y2)
