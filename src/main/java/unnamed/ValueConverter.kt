package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

/**
 * Produces a [VectorizedAnimationSpec] for values of type [T] using a [TwoWayConverter].
 *
 * @param T the type being converted
 */
interface ValueConverter<T> {
    /** Creates a vectorized spec using the given [converter]. */
    fun <V : AnimationVector> convert(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V>
}
