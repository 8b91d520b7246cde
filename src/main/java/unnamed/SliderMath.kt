package unnamed

import androidx.compose.ui.util.lerp
import kotlin.math.abs

/**
 * The slider's value arithmetic that [SliderState] runs on: fractions of a range, ticks and
 * scaling between the value range and the track's pixels.
 */
object SliderMath {

    /** The fraction of [pos] between [a] and [b], within 0..1; 0 for an empty range. */
    fun calcFraction(a: Float, b: Float, pos: Float): Float =
        (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

    /** Maps [x1] from the range [a1]..[b1] onto [a2]..[b2]. */
    fun scale(a1: Float, b1: Float, x1: Float, a2: Float, b2: Float): Float =
        lerp(a2, b2, calcFraction(a1, b1, x1))

    /** The tick fractions of [steps] steps (both ends included); none for 0 steps. */
    fun stepsToTickFractions(steps: Int): FloatArray =
        if (steps == 0) floatArrayOf() else FloatArray(steps + 2) { it.toFloat() / (steps + 1) }

    /** The tick between [minPx] and [maxPx] closest to [current], or [current] without ticks. */
    fun snapValueToTick(current: Float, tickFractions: FloatArray, minPx: Float, maxPx: Float): Float =
        tickFractions.minByOrNull { abs(lerp(minPx, maxPx, it) - current) }
            ?.let { lerp(minPx, maxPx, it) } ?: current
}
