package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

/**
 * [TweenSpec] animates value change by using a time based easing function.
 *
 * @param durationMillis the duration of the animation
 * @param delayMillis the duration in milliseconds, by which the start of the animation should be
 *                    delayed
 * @param easing the easing function applied to the animation
 */

class TweenSpec<V : AnimationVector>(
    private val durationMillis: Int,
    private val delayMillis: Int,
    private val easing: Easing
) : VectorizedSpec<V> {
    /**
     * Built once per spec. getValue and getVelocity both go through it, so they share duration,
     * delay and easing.
     */
    private val vectorizedAnimation =
        VectorizedDelayedAnimationSpec<V>(
            animation = VectorizedDurationBasedAnimationSpec(
                durationMillis = durationMillis,
                delayMillis = delayMillis,
                easing = easing
            )
        )

    /**
     * Reports the constructor values directly, not values read back from the wrapped animation.
     */
    override fun delay(): Int = delayMillis
    override fun duration(): Int = durationMillis

    /**
     * playTimeNanos is in nanoseconds, while duration and delay are in milliseconds.
     */
    override fun getVelocity(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        vectorizedAnimation.getVelocity(playTimeNanos, initialValue, targetValue, initialVelocity)

    override fun getValue(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V =
        vectorizedAnimation.getValue(playTimeNanos, initialValue, targetValue, initialVelocity)
}
