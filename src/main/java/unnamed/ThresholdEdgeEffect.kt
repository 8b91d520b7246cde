/*
 * EdgeEffect that can also be released by scroll movement. accumulate adds up deltas and calls
 * onRelease once the absolute total exceeds one dp in pixels. Every pull, absorb or release resets
 * the total to zero, so only movement since the last such event counts.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import kotlin.math.abs
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class ThresholdEdgeEffect(context: Context) : EdgeEffect(context) {

    /**
     * At density 2.0 the threshold is 2px, so deltas of 1.5 and then 1.0 reach 2.5 and release the
     * effect on the second call.
     */
    private val threshold: Float = with(Density(context)) { 1.dp.toPx() }

    private var accumulatedDelta = 0F

    override fun onPull(deltaDistance: Float, displacement: Float) {
        accumulatedDelta = 0F
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        accumulatedDelta = 0F
        super.onPull(deltaDistance)
    }

    // Releases the effect once the accumulated delta exceeds the threshold.
    fun accumulate(delta: Float) {
        accumulatedDelta += delta
        if (abs(accumulatedDelta) > threshold) {
            onRelease()
        }
    }

    override fun onAbsorb(velocity: Int) {
        accumulatedDelta = 0F
        super.onAbsorb(velocity)
    }

    override fun onRelease() {
        accumulatedDelta = 0F
        super.onRelease()
    }

}
