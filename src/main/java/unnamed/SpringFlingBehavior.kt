/*
 * Runs a fling as an animation that starts at zero with the fling velocity, using the given spec
 * and reporting each step through the callback.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.ScrollScope

/**
 * Animates a fling towards a target offset.
 *
 * @param animationSpec The animation spec used to reach the target offset.
 */
private class SpringFlingBehavior(private val animationSpec: AnimationSpec<Float>) :
    FlingApproach<Float, AnimationVector1D> {
    override suspend fun fling(
        scope: ScrollScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: (Float) -> Unit
    ): AnimationResult<Float, AnimationVector1D> {
        val state = AnimationState(initialValue = 0.0f, initialVelocity = velocity)
        // The first argument keeps the offset's size but takes the velocity's sign. For example,
        // offset -120 with velocity 800 gives 120, and velocity 0 gives 0.
        return scope.runDecay(
            abs(offset) * sign(velocity),
            offset,
            state,
            animationSpec,
            onAnimationStep
        )
    }
}
