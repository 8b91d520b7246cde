/*
 * Wraps a float decay spec as a vector decay spec for any vector type; the type converter goes
 * unused.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal class DecaySpecFactory<T>(
    private val floatDecaySpec: FloatDecaySpec
) : FlingAnimationSpec<T> {

    override fun <V : AnimationVector> createAnimation(
        typeConverter: BidirectionalMapper<T, V>
    ): VectorizedDecaySpec<V> {
        return VectorDecayAnimationSpec(floatDecaySpec)
    }
}
