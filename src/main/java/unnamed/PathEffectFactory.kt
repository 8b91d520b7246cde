/*
 * Gives a companion factory for dash path effects that delegates to PlatformPathEffects.dash.
 */
package unnamed

interface PathEffectFactory {
    companion object {
        fun createDashPathEffect(intervals: FloatArray, phase: Float): PathEffectFactory {
            return PlatformPathEffects.dash(intervals, phase)
        }
    }
}
