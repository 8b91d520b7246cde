/*
 * Adapts a pair of conversion lambdas to BidirectionalMapper, exposing the to-vector lambda as the
 * forward function and the from-vector lambda as the backward one.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal class VectorConverter<T, V : AnimationVector>(
    private val convertToVector: (T) -> V,
    private val convertFromVector: (V) -> T
) : BidirectionalMapper<T, V> {
    override val forwardFunction: (T) -> V
        get() = convertToVector

    override val backwardFunction: (V) -> T
        get() = convertFromVector
}
