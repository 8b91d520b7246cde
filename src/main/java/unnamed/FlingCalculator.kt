package unnamed

import kotlin.math.exp
import kotlin.math.sign
import androidx.compose.ui.unit.Density

/**
 * Estimates the distance and duration of a fling with the provided velocity.
 *
 * @property friction The coefficient of friction experienced by the object being flung
 * @property density The density in use
 */
public class FlingCalculator(private val friction: Float, private val density: Density) {

    /**
     * Fixed from density at construction. A density change needs a new calculator.
     */
    private val splineScale = splineScaleFor(density)

    private fun splineScaleFor(density: Density) = computeDeceleration(0.84f, density.density)

    private fun deceleration(velocity: Float) =
        SplineDecelerationMath.logFlingDuration(velocity, friction * splineScale)

    fun flingDistance(velocity: Float): Float {
        val deceleration = deceleration(velocity).toDouble()
        // Distance is friction * splineScale * exp(rate / (rate - 1) * d). For example, d = 0
        // gives exactly friction * splineScale.
        val decelMinusOne = DecelerationRate - 1.0
        return (friction * splineScale * exp(DecelerationRate / decelMinusOne * deceleration)).toFloat()
    }

    fun flingDuration(velocity: Float): Long {
        val deceleration = deceleration(velocity).toDouble()
        val decelMinusOne = DecelerationRate - 1.0
        // This is in milliseconds. For example, d = 0 gives exp(0) * 1000 = 1000 ms.
        return (1000.0 * exp(deceleration / decelMinusOne)).toLong()
    }

    /**
     * Repeats the formulas of flingDistance and flingDuration in one pass. All three must stay
     * identical.
     */
    fun flingInfo(velocity: Float): FlingInfo {
        val deceleration = deceleration(velocity).toDouble()
        val decelMinusOne = DecelerationRate - 1.0
        val distance = (friction * splineScale * exp(DecelerationRate / decelMinusOne * deceleration)).toFloat()
        val duration = (1000.0 * exp(deceleration / decelMinusOne)).toLong()
        return FlingInfo(velocity, distance, duration)
    }

    /**
     * A fling described by its initial velocity, the total distance traveled and the total
     * duration.
     * @param initialVelocity the initial velocity of the fling; its sign gives the direction
     * @param distance the total distance of the fling
     * @param duration the total duration of the fling
     */
    public data class FlingInfo(
        val initialVelocity: Float,
        private val distance: Float,
        private val duration: Long
    ) {
        fun distanceAt(time: Long): Float {
            // A zero duration counts as already finished (progress 1). Time is not clamped, so
            // progress can exceed 1.
            val progress = if (this.duration > 0) (time.toFloat() / duration) else 1f
            // The sign of initialVelocity sets the direction. A zero velocity gives zero distance.
            return distance * sign(initialVelocity) * SplineDecelerationMath.computeFling(progress).distanceCoefficient
        }

        fun velocityAt(time: Long): Float {
            val progress = if (duration > 0) (time.toFloat() / duration) else 1f
            // Multiplying by 1000 turns a per-millisecond rate into a per-second one, because
            // duration is in ms.
            return SplineDecelerationMath.computeFling(progress).velocityCoefficient * sign(initialVelocity) * distance / duration * 1000
        }
    }
}
