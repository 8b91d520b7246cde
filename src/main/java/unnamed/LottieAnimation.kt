package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun AnimationController(): AnimationController = AnimationControllerImpl()

/**
 * Returns the default progress for the given composition, clip and speed.
 *
 * @param composition The composition to show.
 * @param clipSpec The optional specification of a clip from the composition.
 * @param speed The animation speed multiplier.
 */
fun LottieAnimation(
    composition: LottieComposition?,
    clipSpec: LottieClipSpec?,
    speed: Float
) = clipProgress(composition, clipSpec, speed)

/**
 * Returns the default progress for this clip and composition.
 *
 * @param composition The composition to show.
 * @param speed The animation speed multiplier; a negative speed starts at the clip's other end.
 */
private fun clipProgress(
    composition: LottieComposition?,
    clipSpec: LottieClipSpec?,
    speed: Float
): Float = when {
    // With no composition, a negative speed yields 1 (end) and any other speed yields 0 (start).
    speed < 0f && composition == null -> 1f
    composition == null -> 0f
    // A negative speed takes clipSpec.a, any other takes clipSpec.b; with no clip spec the full
    // range end, 1 or 0, is used.
    speed < 0f -> clipSpec?.a(composition) ?: 1f
    else -> clipSpec?.b(composition) ?: 0f
}

/**
 * Remember the default [AnimationController].
 */
@Composable
fun rememberLottieAnimationController(): AnimationController {
    // remember keeps one controller across recompositions.
    return remember { AnimationController() }
}

/**
 * Moves this controller to the default progress of its clip, for a single iteration.
 */
suspend fun AnimationController.playClip() {
    // Runs exactly one iteration toward the progress clipProgress picks for the current
    // composition, clip and speed.
    animate(
        iterations = 1,
        targetValue = clipProgress(composition, clipSpec, speed)
    )
}
