/*
 * Trailing-edge keyframes: the value stays at 0 for the first 666 ms of 1332, then eases to 290 by
 * the end.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

object ProgressTailKeyframes {
    fun defineTail(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 1332
        config.run { 0.0f at 666 using FastOutSlowInEasing }
        config.run { 290.0f at durationMillis }
    }
}
