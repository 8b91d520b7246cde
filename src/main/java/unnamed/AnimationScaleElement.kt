package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.MotionDurationScale

/**
 * Holds a mutable animation scale factor, starting at 1.
 */
internal class AnimationScaleElement : MotionDurationScale {
    /**
     * Compose state, so readers of scaleFactor during composition or drawing see later changes.
     */
    private val scale = mutableFloatStateOf(1f)
    override val scaleFactor: Float
        get() = scale.floatValue

    fun setScale(scale: Float) {
        this.scale.floatValue = scale
    }
}
