/*
 * Computes the target, duration and end vector once, at construction, from the vectorized spec,
 * the start vector and the initial velocity. Reads at a play time go through the spec until
 * isFinishedAt reports that time as finished. After that they return the stored end vector or
 * target value. The secondary constructor vectorizes a fling spec and delegates to the primary
 * one.
 */
package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

internal class AnimationStateImpl<T, V : AnimationVector>(
    animationSpec: VectorizedAnimationSpec<V>,
    typeConverter: BidirectionalConverter<T, V>,
    initialValue: T,
    initialVelocityVector: V
) : Animation<T, V> {

    /**
     * Lets callers pass an unvectorized fling spec, which is converted with the same typeConverter
     * before delegating.
     */
    constructor(
        animationSpec: FlingAnimationSpec<T>,
        typeConverter: BidirectionalConverter<T, V>,
        initialValue: T,
        initialVelocityVector: V
    ) : this(animationSpec.vectorize(typeConverter), typeConverter, initialValue, initialVelocityVector)

    private val animationSpec: VectorizedAnimationSpec<V> = animationSpec

    override val typeConverter: BidirectionalConverter<T, V> = typeConverter

    private val initialValue: T = initialValue

    private val startVector: V = this.typeConverter.convertToVector.invoke(initialValue)

    /**
     * Play-time reads pass this vector to the spec, while targetValue, durationNanos and
     * animatedVector below use initialVelocityVector directly.
     */
    private val velocityVector: V = AnimationVectors.newInstance(initialVelocityVector)

    /**
     * Initializers run in declaration order, so startVector must be declared above this and the
     * next two properties that read it.
     */
    override val targetValue: T = this.typeConverter.convertFromVector.invoke(this.animationSpec.getTargetValue(this.startVector, initialVelocityVector))

    override val durationNanos: Long = this.animationSpec.getDurationNanos(this.startVector, initialVelocityVector)

    /**
     * The end vector is the spec evaluated at exactly durationNanos.
     */
    private val animatedVector: V = AnimationVectors.newInstance(this.animationSpec.getVectorFromNanos(this.durationNanos, this.startVector, initialVelocityVector))

    init {
        // Clamps each component into ±absoluteBound, e.g. with a bound of 100 a component of 130
        // becomes 100 and -150 becomes -100; coerceIn throws if the bound is negative.
        for (it in 0 until this.animatedVector.size) {
            this.animatedVector.set(it, this.animatedVector.get(it).coerceIn(-this.animationSpec.absoluteBound, this.animationSpec.absoluteBound))
        }
    }

    private var finished: Boolean = false

    override val isFinished: Boolean
        get() = this.finished

    /**
     * Once finished, this returns the clamped end vector, whereas getValueAt returns targetValue,
     * which was computed without that clamp.
     */
    override fun getVectorValueAt(playTimeNanos: Long): V {
        if (!this.isFinishedAt(playTimeNanos)) {
            return this.animationSpec.getVectorFromNanos(playTimeNanos, this.startVector, this.velocityVector)
        }
        return this.animatedVector
    }

    override fun getValueAt(playTimeNanos: Long): T {
        if (!this.isFinishedAt(playTimeNanos)) {
            return this.typeConverter.convertFromVector.invoke(this.animationSpec.getValueFromNanos(playTimeNanos, this.startVector, this.velocityVector))
        }
        return this.targetValue
    }
}
