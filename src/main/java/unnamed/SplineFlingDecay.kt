/*
 * Implements a float decay spec by delegating distance, duration, value and velocity to a
 * FlingCalculator built with the default friction and the given density.
 */
package unnamed

import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.ui.unit.Density

/**
 * Decay spec driven by a fling calculator; play times are converted from nanoseconds to
 * milliseconds before querying it.
 */
class SplineFlingDecay(density: Density) : FloatDecayAnimationSpec {
    private val flingCalculator = FlingCalculator(FlingFriction.defaultFriction(), density)

    private fun flingDistance(startVelocity: Float): Float {
        // Multiplying by the velocity's signum makes a zero velocity give zero distance.
        return flingCalculator.flingDistance(startVelocity) * Math.signum(startVelocity)
    }

    override val absVelocityThreshold: Float
        get() = 0.0f

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        // Integer division truncates, so 1,999,999 ns becomes 1 ms.
        val playTimeMillis = playTimeNanos / 1000000L
        return flingCalculator.flingInfo(initialVelocity).velocityAt(playTimeMillis)
    }

    override fun getDurationNanos(initialValue: Float, initialVelocity: Float): Long {
        // Converts the calculator's milliseconds back to nanoseconds, e.g. 300 becomes
        // 300,000,000.
        return flingCalculator.flingDuration(initialVelocity) * 1000000L
    }

    override fun getTargetValue(initialValue: Float, initialVelocity: Float): Float {
        return initialValue + flingDistance(initialVelocity)
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val playTimeMillis = playTimeNanos / 1000000L
        return initialValue + flingCalculator.flingInfo(initialVelocity).distanceAt(playTimeMillis)
    }
}
