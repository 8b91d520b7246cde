/*
 * Returns a fixed 150-millisecond tween as the text field's float animation spec, whatever the
 * transition segment.
 */
package unnamed

import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

object TextFieldTransitionSpec {
    @Composable
    fun createAnimationSpec(
        transition: TransitionSegment<TextFieldTransitionState>
    ): ValueSource<Float> {
        val animationSpec = tween<Float>(durationMillis = 150)
        return animationSpec
    }
}
