/*
 * Declares Float animation settings, such as damping, stiffness and easing, on top of
 * AnimationConstants.
 */
package unnamed

import androidx.compose.animation.core.AnimationConstants

interface FloatSpringParams : AnimationConstants<Float> {
    val iterations: Int
    val dampingRatio: Float
    val stiffness: Float
    val priority: Int
    val easing: Easing
    val interpolator: Interpolator
}
