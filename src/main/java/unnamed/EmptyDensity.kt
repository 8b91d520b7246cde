/*
 * A private motion duration scale of zero, so any animation run under it finishes immediately.
 */
package unnamed

import androidx.compose.ui.MotionDurationScale

private object EmptyDensity : MotionDurationScale {

    override val scaleFactor: Float
        get() = 0f

}
