/*
 * Supplies the default drag spring and a snap-back offset calculation. The interface members
 * delegate to the companion, and noOp is an instance that keeps every default.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import kotlin.math.abs

interface DragDefaults {
    val spring: AnimationSpec<Float> get() = DragDefaultsHolder.spring

    fun calculateOffset(offset: Float, size: Float, containerSize: Float): Float =
        DragDefaultsHolder.calculateOffset(offset, size, containerSize)

    companion object DragDefaultsHolder {
        private val defaultSpring = spring<Float>()
        private val noOpSpec = object : DragDefaults {}

        val noOp: DragDefaults get() = noOpSpec
        val spring: AnimationSpec<Float> get() = defaultSpring

        // Picks whichever of the offset and the end overshoot has the smaller magnitude, or 0 when
        // the card fits inside or spans both edges. For offset 10, size 120 and container 100, the
        // end is 130 and the overshoot 30, so 10 is returned. Offset -20 with size 150 spans both
        // edges and gives 0.
        fun calculateOffset(offset: Float, size: Float, containerSize: Float): Float {
            val cardEndPosition = offset + size
            val isCardOutOfBounds =
                offset >= 0 && cardEndPosition > containerSize ||
                        offset < 0 && cardEndPosition <= containerSize
            val adjustedOffset =
                if (!isCardOutOfBounds) {
                    0f
                } else {
                    val endDistance = cardEndPosition - containerSize
                    if (abs(offset) < abs(endDistance)) {
                        offset
                    } else {
                        endDistance
                    }
                }
            return adjustedOffset
        }
    }

}
