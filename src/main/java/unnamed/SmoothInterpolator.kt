package unnamed

import android.view.animation.Interpolator

/**
 * Eases in and out (smoothstep): slow at both ends, fastest in the middle.
 */
class SmoothInterpolator : Interpolator {

    override fun getInterpolation(input: Float): Float = input * input * (3f - 2f * input)
}
