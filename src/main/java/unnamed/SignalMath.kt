package unnamed

import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * Signal helpers for slope estimation, pointer-event integration and least-squares polynomial
 * fitting.
 */
object SignalMath {

    // Selects the direct integration of pointer changes over the accumulated-delta integration
    private var useNewIntegration: Boolean = true

    private var enabled: Boolean = false

    fun computeSlope(dataPoints: FloatArray, time: FloatArray, valueCount: Int, isDataDifferential: Boolean): Float =
        computeSlopeImpl(dataPoints, time, valueCount, isDataDifferential)

    fun setSample(samples: Array<TimedDataPoint?>, index: Int, time: Long, dataPoint: Float) =
        putSample(samples, index, time, dataPoint)

    private fun putSample(samples: Array<TimedDataPoint?>, index: Int, time: Long, dataPoint: Float) {
        // Reuses an existing sample object in the slot so that repeated calls allocate only when
        // the slot is still null.
        when(val sample = samples[index]) {
            null -> samples[index] = TimedDataPoint(time, dataPoint)
            else -> {
                sample.time = time
                sample.dataPoint = dataPoint
            }
        }
    }

    /**
     * Compute the signed slope of the given data points over the given time axis.
     * Walks from the newest sample back to the oldest, accumulating the energy of each segment;
     * the first segment is weighted by one half.
     */
    private fun computeSlopeImpl(dataPoints: FloatArray, time: FloatArray, valueCount: Int, isDataDifferential: Boolean): Float {
        var velocity = 0f
        // Starts at the newest sample, and the loop walks back toward index 0.
        var bestTime = time[valueCount - 1]

        for (i in valueCount - 1 downTo 1) {
            val earlierTime = time[i - 1]
            // Segments with equal timestamps are skipped to avoid dividing by zero, but bestTime
            // still moves back.
            if (bestTime != earlierTime) {
                // For differential data each entry already holds a change, so the earlier entry,
                // negated, is the delta.
                val dataDelta = if (isDataDifferential) -dataPoints[i - 1] else dataPoints[i] - dataPoints[i - 1]
                val acceleration = dataDelta / (bestTime - earlierTime)
                // Velocity here holds a signed energy, and sqrt(2*|v|)*sign(v) turns it back into
                // a signed speed.
                velocity = (velocity + (acceleration - sqrt(2 * abs(velocity)) * sign(velocity)) * abs(acceleration)
                        * (if (i == valueCount - 1) 0.5f else 1.0f))
            }

            bestTime = earlierTime
        }

        // Converts energy back to speed, so an energy of 8 gives sqrt(16) = 4 with the sign kept.
        return sqrt(2 * abs(velocity)) * sign(velocity)
    }

    fun integrateEvent(state: PointerTracker, event: PointerChange): Unit =
        if (useNewIntegration)
            integrateEventDirect(state, event)
        else
            integrateEventDelta(state, event)

    private fun integrateEventDelta(state: PointerTracker, event: PointerChange) {
        // A press restarts accumulation from the current position and drops the earlier samples.
        if (event.wentDown()) {
            state.accumulatedPosition = event.position
            state.resetTracking()
        }

        // Despite its name, this holds a position, and each step adds the change from the previous
        // one.
        var lastTime = event.previousPosition

        for (change in event.historical) {
            state.accumulatedPosition = state.accumulatedPosition + (change.position - lastTime)
            lastTime = change.position

            state.addPosition(change.uptimeMillis, state.accumulatedPosition)
        }

        state.accumulatedPosition = state.accumulatedPosition + (event.position - lastTime)

        state.addPosition(event.uptimeMillis, state.accumulatedPosition)
    }

    private fun integrateEventDirect(state: PointerTracker, event: PointerChange) {
        if (event.wentDown())
            state.resetTracking()

        // A release adds no position sample, so only moves and presses feed the tracker.
        if (!event.wentUp()) {
            for (change in event.historical)
                state.addPosition(change.uptimeMillis, change.rawPosition)

            state.addPosition(event.uptimeMillis, event.rawPosition)
        }

        // A release more than 40 ms after the last event clears the history, so samples from
        // before that pause are not used.
        if (event.wentUp() && event.uptimeMillis - state.lastMoveTime > 40L)
            state.resetTracking()

        // Updated for every event, including the release.
        state.lastMoveTime = event.uptimeMillis
    }

    /**
     * Compute vector dotProduct
     */
    private fun dotProduct(first: FloatArray, second: FloatArray): Float {
        var out = 0f

        // Iterates over first's length, so second must be at least as long.
        for (i in first.indices) {
            out += first[i] * second[i]
        }

        return out
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Return coefficients of a polynomial of the given degree that fits the given collection of data points.
     *
     * When there are more data points than (`degree+1`), fits using linear least squares.
     *
     * @param degree Degree of the polynomial to fit
     * @param x x-coordinates of the data points
     * @param y y-coordinates of the data points
     * @param points Number of data points to use
     * @param out The array where to store the final output coefficients.
     */
    fun fitPolynomial(x: FloatArray, y: FloatArray, points: Int, degree: Int, out: FloatArray): FloatArray {
        if (degree < 1) reportIllegalArgument("The degree must be at positive integer")
        if (points == 0) reportIllegalArgument("At least one point must be provided")

        // The degree is capped at points - 1, so two points with degree 2 yield a line.
        val degreeOfPolynomial = if (degree >= points) points - 1 else degree

        // Vandermonde matrix: row j holds x[i] raised to the power j
        val input = Array(degreeOfPolynomial + 1) { FloatArray(points) }
        for (i in 0 until points) {
            input[0][i] = 1f

            for (j in 1..degreeOfPolynomial) {
                input[j][i] = x[i] * input[j - 1][i]
            }
        }

        // QR decomposition: q holds the orthonormal basis vectors, r the upper triangular matrix
        val q = Array(degreeOfPolynomial + 1) { FloatArray(points) }
        val r = Array(degreeOfPolynomial + 1) { FloatArray(degreeOfPolynomial + 1) }

        // Modified Gram-Schmidt over the rows of the input matrix
        for (j in 0..degreeOfPolynomial) {
            // Each q row starts as the matching Vandermonde row before projections are removed.
            input[j].copyInto(q[j], 0, 0, points)

            // Remove the projection onto each earlier basis vector
            for (k in 0 until j) {
                val innerProduct = dotProduct(q[j], q[k])

                for (i in 0 until points)
                    q[j][i] -= q[k][i] * innerProduct
            }

            var vecNorm = sqrt(dotProduct(q[j], q[j]))
            // A nearly dependent row is scaled by 1e6 rather than divided by zero.
            if (vecNorm < 1e-6f)
                vecNorm = 1e-6f // Avoid division by 0

            // Normalize the basis vector
            for (i in 0 until points)
                q[j][i] *= 1 / vecNorm

            // Upper triangular entries of R
            for (k in 0..degreeOfPolynomial) {
                // Entries below the diagonal of R are zero by construction.
                r[j][k] = if (k < j)
                    0f
                else
                    dotProduct(q[j], input[k])
            }
        }

        // Solve R * out = Q' * y by back substitution
        for (j in degreeOfPolynomial downTo 0) {
            // This is row j of Q' * y.
            var valueQ = dotProduct(q[j], y)

            // Subtract the terms of the already known coefficients
            for (i in degreeOfPolynomial downTo j + 1) {
                val matrixL = r[j]
                valueQ -= matrixL[i] * out[i]
            }

            // Diagonal entry of R for this row
            val coefficient = r[j][j]

            // out must hold at least degreeOfPolynomial + 1 entries, and out[j] is the coefficient
            // of x^j.
            out[j] = valueQ / coefficient
        }

        return out
    }
}
