package unnamed

import android.text.TextPaint
import kotlin.math.roundToInt

/**
 * NaN leaves alpha unchanged. 0.5 gives 128, -1 gives 0, and 2 gives 255.
 */
internal fun TextPaint.setClampedAlpha(value: Float) {
    if (!value.isNaN()) {
        // Clamp value to [0, 1]
        val min = 0f.coerceAtLeast(value)
        val max = 1f.coerceAtMost(min)
        // Scale the clamped value to [0, 255] and round it to int
        alpha = (255 * max).roundToInt()
    }
}
