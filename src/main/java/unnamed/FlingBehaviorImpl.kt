/*
 * Fling behaviour that runs each fling through a FlingRunner under the given motion duration
 * scale, with a swappable decay spec and a frame counter that the runner increments.
 */
package unnamed

import kotlinx.coroutines.withContext
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.MotionDurationScale

class FlingBehaviorImpl(flingDecay: DecayAnimationSpec<Float>,
                        private val motionDurationScale: MotionDurationScale =
                            DefaultFlingMotionDurationScale) :
    FlingBehavior {
    var flingDecay = flingDecay
    var frameCount = 0

    override suspend fun ScrollScope.fling(initialVelocity: Float): Float {
        // The counter restarts with every fling.
        frameCount = 0
        return withContext(motionDurationScale) {
            FlingRunner(initialVelocity, this@FlingBehaviorImpl, this@fling).run()
        }
    }
}
