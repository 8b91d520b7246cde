/*
 * Shared easing curves: three cubic easings with fixed control points, and a linear easing
 * returning the fraction unchanged.
 */
package unnamed

import androidx.compose.animation.core.Easing

val emphasizedDecelerate: Easing = CubicEasing(x1 = 0.4f, y1 = 0f, x2 = 0.2f, y2 = 1f)
val decelerate: Easing = CubicEasing(x1 = 0f, y1 = 0f, x2 = 0.2f, y2 = 1f)
val emphasizedAccelerate: Easing = CubicEasing(x1 = 0.4f, y1 = 0f, x2 = 1f, y2 = 1f)
val linear: Easing = Easing { fraction -> fraction }
