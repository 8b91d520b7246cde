/*
 * Runs one decay fling: it animates from zero at the initial velocity, scrolls by each frame's
 * delta and returns the velocity left over.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import androidx.compose.animation.core.AnimationState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.animation.core.animateDecay

internal class FlingRunner(private val initialVelocity: Float,
                           private val owner: FlingBehaviorImpl,
                           private val scope: ScrollScope) {
    suspend fun run(): Float {
        // A velocity of magnitude 1 or less skips the animation and is returned unchanged.
        if (abs(initialVelocity) > 1f) {
            var velocityLeft = initialVelocity
            var lastValue = 0f
            val animationState =
                AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
            try {
                owner.flingDecay.let { decay ->
                    animationState.animateDecay(decay) {
                        // Animation values are cumulative offsets, so each frame scrolls only the
                        // change; for example, values 10 then 25 scroll 10, then 15.
                        val delta = value - lastValue
                        val consumed = scope.scrollBy(delta)
                        lastValue = value
                        velocityLeft = velocity

                        // avoid rounding errors and stop if anything is unconsumed
                        if (abs(delta - consumed) > 0.5f) cancelAnimation()
                        owner.frameCount++
                    }
                }
            } catch (exception: CancellationException) {
                // If the coroutine is cancelled, the exception is absorbed and the state's latest
                // velocity is returned as the leftover.
                velocityLeft = animationState.velocity
            }
            return velocityLeft
        } else {
            return initialVelocity
        }
    }
}
