/*
 * Builds a TargetAnimation whose initial velocity passes through the type converter's forward
 * function into vector form, and converts timed animation durations from nanoseconds to
 * milliseconds.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

internal fun <T, V : AnimationVector> createAnimationState(
    animationSpec: AnimationSpecification<T>,
    typeConverter: BidirectionalMapper<T, V>,
    initialValue: T,
    targetValue: T,
    initialVelocity: T,
): TargetAnimation<T, V> {
    return TargetAnimation(
        animationSpec,
        typeConverter,
        initialValue,
        targetValue,
        typeConverter.forwardFunction().invoke(initialVelocity),
    )
}

/**
 * Integer division truncates, so 1,999,999 ns gives 1 ms.
 */
internal fun TimedAnimation<*, *>.durationMillis(): Long = durationNanos() / 1000000L
