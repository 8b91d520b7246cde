/*
 * Lifts a one-dimensional float decay spec to animation vectors by applying it to each dimension
 * on its own, with the same play time and the matching value and velocity components. Velocity,
 * value and target each write into their own vector. Each vector is created once from the first
 * initialValue seen, and the same instance is returned on every call. A caller must therefore read
 * or copy a result before the next call of that method. Loops run over the stored vector's size,
 * so later inputs are expected to have the same dimension count.
 */
package unnamed

import kotlin.math.max
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FloatDecayAnimationSpec
import androidx.compose.animation.core.VectorizedDecayAnimationSpec

internal class VectorDecayAnimationSpec<V : AnimationVector>(
    private val floatDecaySpec: FloatDecayAnimationSpec
) : VectorizedDecayAnimationSpec<V> {

    // These three vector values are reused between calls to the functions.
    private lateinit var valueVector: V
    private lateinit var velocityVector: V
    private lateinit var targetVector: V

    override val absVelocityThreshold: Float = floatDecaySpec.absVelocityThreshold

    override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        // copy() gives a vector of the right concrete type and size, and the loop below overwrites
        // all of its values.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.copy()
        }
        for (i in 0 until velocityVector.size) {
            velocityVector[i] = floatDecaySpec.getVelocityFromNanos(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i],
            )
        }
        return velocityVector
    }

    override fun getValueFromNanos(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        if (!::valueVector.isInitialized) {
            valueVector = initialValue.copy()
        }
        for (i in 0 until valueVector.size) {
            valueVector[i] = floatDecaySpec.getValueFromNanos(
                playTimeNanos,
                initialValue[i],
                initialVelocity[i],
            )
        }
        return valueVector
    }

    override fun getTargetValue(initialValue: V, initialVelocity: V): V {
        if (!::targetVector.isInitialized) {
            targetVector = initialValue.copy()
        }
        for (i in 0 until targetVector.size) {
            targetVector[i] = floatDecaySpec.getTargetValue(initialValue[i], initialVelocity[i])
        }
        return targetVector
    }

    /**
     * Example: component durations of 200 ms and 350 ms give 350 ms; a vector with no dimensions
     * gives 0.
     */
    override fun getDurationNanos(initialValue: V, initialVelocity: V): Long {
        // The velocity vector is created here only for its dimension count, and its values are
        // left unchanged.
        if (!::velocityVector.isInitialized) {
            velocityVector = initialValue.copy()
        }
        var duration = 0L
        for (i in 0 until velocityVector.size) {
            duration =
                max(duration, floatDecaySpec.getDurationNanos(initialValue[i], initialVelocity[i]))
        }
        return duration
    }
}
