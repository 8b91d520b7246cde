/*
 * Pairs conversions from a value type to an animation vector and back.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal interface BidirectionalMapper<T, V : AnimationVector> {
    val forwardFunction: (T) -> V
    val backwardFunction: (V) -> T
}
