package unnamed

val emphasizedDecelerate: EasingFunction = CubicEasing(x1 = 0.4f, y1 = 0f, x2 = 0.2f, y2 = 1f)
/**
 * Control point (0.2, 1) flattens the end, so motion slows into rest.
 */
val decelerate: EasingFunction = CubicEasing(x1 = 0f, y1 = 0f, x2 = 0.2f, y2 = 1f)
val emphasizedAccelerate: EasingFunction = CubicEasing(x1 = 0.4f, y1 = 0f, x2 = 1f, y2 = 1f)
val linear: EasingFunction = EasingFunction { fraction -> fraction }
