/*
 * Wraps an AnimationSpec with a start delay in nanoseconds. Vectorizing it vectorizes the wrapped
 * spec and hands that result, with the same delay, to DelayedVectorizedAnimationSpec.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

private class DelayedAnimationSpec<T>(
    private val animationSpec: AnimationSpec<T>,
    private val startDelayNanos: Long,
) : AnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(
        converter: BidirectionalMapper<T, V>,
    ): VectorizedAnimationSpec<V> {
        return DelayedVectorizedAnimationSpec(animationSpec.vectorize(converter),
            startDelayNanos)
    }

    /**
     * Two specs are equal only when both the delay and the wrapped spec match, and hashCode mixes
     * the same two fields, so equal specs hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DelayedAnimationSpec<*>) {
            return other.startDelayNanos == startDelayNanos &&
                other.animationSpec == animationSpec
        }
        return false
    }

    override fun hashCode(): Int {
        return animationSpec.hashCode() * 31 + startDelayNanos.hashCode()
    }
}
