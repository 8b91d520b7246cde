/*
 * Builds animation specs: small factories wrap delay, repeat, keyframes, spring and tween specs
 * and fill in defaults. A converter extension turns a value into an AnimationVector through a
 * mapper's forward function and returns null when the input is null.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.SpringSpec

internal fun <T : Any> BidirectionalMapper<T, AnimationVector>.convertValue(data: T?): AnimationVector? = convertValueOrNull(data)

@Suppress("UNCHECKED_CAST")
private fun <T, V : AnimationVector> BidirectionalMapper<T, V>.convertValueOrNull(data: T?): V? {
    // Returning early on null means forwardFunction is only ever invoked with non-null data.
    if (data == null) {
        return null
    }
    return forwardFunction.invoke(data) as V
}

fun <T> delayed(
    animationSpec: ValueConverter<T>,
    startDelayNanos: Long,
): ValueConverter<T> = DelayedAnimationSpec(animationSpec, startDelayNanos)

fun <T> repeatable(
    animation: DurationSpec<T>,
    repeatMode: RepeatMode = RepeatMode.Restart,
    initialStartOffset: Long = AnimationDefaults.startOffset(0),
): RepeatableSpec<T> = RepeatableSpec(animation, repeatMode, initialStartOffset)

/**
 * Runs init on a fresh config first, so the keyframes it adds are what the spec plays.
 */
fun <T> buildKeyframes(init: KeyframesSpec.KeyframesSpecConfig<T>.() -> Unit): KeyframesSpec<T> = KeyframesSpec(KeyframesSpec.KeyframesSpecConfig<T>().apply(init))

/**
 * With no arguments this gives damping ratio 1, stiffness 1500 and a null threshold.
 */
fun <T> spring(
    dampingRatio: Float = 1f,
    stiffness: Float = 1500f,
    visibilityThreshold: T? = null,
): SpringSpec<T> = SpringSpec(dampingRatio, stiffness, visibilityThreshold)

fun <T> tween(
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    easing: Easing = EaseInOut,
): TweenSpec2<T> = TweenSpec2(durationMillis, delayMillis, easing)
