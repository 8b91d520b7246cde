package unnamed

import android.graphics.DashPathEffect

/**
 * Makes the platform path effects behind [PathEffectFactory].
 */
object PlatformPathEffects {
    /**
     * A dash effect: [intervals] alternate on and off lengths, [phase] offsets the start.
     */
    fun dash(intervals: FloatArray, phase: Float): PathEffectFactory =
        AndroidPathEffect(DashPathEffect(intervals, phase))
}
