/*
 * Leading-edge keyframes: over a 1332 ms cycle the value eases from 0 to 290 by 666 ms, then holds
 * at 290.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

object ProgressHeadKeyframes {
    fun defineHead(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 1332
        config.run { 0.0f at 0 using FastOutSlowInEasing }
        config.run { 290.0f at 666 }
    }
}
