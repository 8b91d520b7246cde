package unnamed

import androidx.compose.ui.MotionDurationScale as ScaleFactorElement

/**
 * Always reports a scale factor of 0f.
 */
private object EmptyDensity : ScaleFactorElement {

    override val scaleFactor: Float
        get() = 0f

}
