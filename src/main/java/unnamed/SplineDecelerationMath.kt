package unnamed

import kotlin.math.abs
import kotlin.math.ln

/**
 * Computes spline-based deceleration coefficients for fling gestures.
 */
internal object SplineDecelerationMath {

    /**
     * One extra slot holds the sample at time 1, so reading startIndex + 1 stays in bounds when
     * startIndex is 99.
     */
    private val distanceSpline = FloatArray(SPLINE_SIZE + 1)
    private val velocitySpline = FloatArray(SPLINE_SIZE + 1)

    val splineScale: Int

    init {
        SplineTables.computeSplines(distanceSpline, velocitySpline, SPLINE_SIZE)
        splineScale = 8
    }

    fun logFlingDuration(velocity: Float, friction: Float): Double {
        // Returns ln(|velocity| * 0.35 / friction); a zero velocity gives negative infinity.
        return ln((abs(velocity) * 0.35f).toDouble() / friction)
    }

    fun computeFling(time: Float): FlingResult {
        var distanceCoef = 1f

        val clampedTime = time.coerceIn(0f, 1f)

        val startIndex = (SPLINE_SIZE * clampedTime).toInt()
        var velocityCoef = 0f

        // Time 1 gives startIndex 100 and skips interpolation, leaving distance 1 and velocity 0.
        if (startIndex < SPLINE_SIZE) {
            // Interpolates linearly between the two neighbouring spline samples.
            val startSplineTime = startIndex / SPLINE_SIZE.toFloat()
            val endSplineTime = (startIndex + 1) / SPLINE_SIZE.toFloat()
            val startDistance = distanceSpline[startIndex]
            val endDistance = distanceSpline[startIndex + 1]
            // Example: time 0.253 uses samples 25 and 26; velocity is their difference divided by
            // 0.01, and distance adds 0.003 times that.
            velocityCoef = (endDistance - startDistance) / (endSplineTime - startSplineTime)
            distanceCoef = startDistance + (clampedTime - startSplineTime) * velocityCoef
        }

        return FlingResult(distanceCoef, velocityCoef)
    }

    private const val SPLINE_SIZE = 100

    /**
     * Represents the result of a fling computation.
     *
     * @property distanceCoefficient   Fraction of the total distance the fling will travel.
     * @property velocityCoefficient Normalized fling velocity at the sampled time.
     */
    class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float
    ) {

        /**
         * Returns true if both coefficient values match the supplied instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlingResult) return false

            if (!distanceCoefficient.equals(other.distanceCoefficient)) return false
            if (!velocityCoefficient.equals(other.velocityCoefficient)) return false

            return true
        }

        /**
         * Returns a hash code derived from the coefficient values.
         */
        override fun hashCode(): Int {
            // Uses the same two fields as equals, so equal results hash alike.
            return 31 * distanceCoefficient.hashCode() + velocityCoefficient.hashCode()
        }

        /**
         * Returns a human-readable representation of the result.
         */
        override fun toString(): String {
            return "FlingResult(distanceCoefficient=${distanceCoefficient}, " +
                    "velocityCoefficient=${velocityCoefficient})"
        }
    }
}
