package unnamed

import kotlin.math.abs
import kotlin.math.ln
import android.view.ViewConfiguration
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Exponent of the fling deceleration curve: ln(0.78) / ln(0.9).
 */
internal val DecelerationRate: Double = ln(0.78) / ln(0.9)

private const val GravityEarth = 9.80665f
private const val InchesPerMeter = 39.37f

/**
 * Deceleration in pixels per second squared for the given [friction] on a screen of [density]
 * (160 dpi per unit of density).
 */
internal fun computeDeceleration(friction: Float, density: Float): Float =
    GravityEarth * InchesPerMeter * density * 160f * friction

/**
 * Slowest velocity that still counts as a fling; slower releases settle where they are.
 */
internal val MinFlingVelocity: Dp = 400.dp

/**
 * Where a fling goes: it stays on the current item, or moves to the next or the previous one.
 */
internal enum class FlingDirection {
    Static,
    Next,
    Previous
}

/**
 * Runs fling animations at their normal speed.
 */
internal object DefaultFlingMotionDurationScale : MotionDurationScale {
    override val scaleFactor: Float
        get() = 1f
}

/**
 * Precomputes the distance and time curves of a spline fling.
 */
internal object SplineTables {
    private const val Inflexion = 0.35f
    private const val StartTension = 0.5f
    private const val EndTension = 1.0f
    private const val P1 = StartTension * Inflexion
    private const val P2 = 1.0f - EndTension * (1.0f - Inflexion)

    /**
     * Fills [positions] and [times] with [samples] + 1 samples each; the last sample of both is 1.
     */
    fun computeSplines(positions: FloatArray, times: FloatArray, samples: Int) {
        var xMin = 0.0f
        var yMin = 0.0f
        for (i in 0 until samples) {
            val alpha = i.toFloat() / samples
            var xMax = 1.0f
            var x: Float
            var tx: Float
            var coef: Float
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f
                coef = 3.0f * x * (1.0f - x)
                tx = coef * ((1.0f - x) * P1 + x * P2) + x * x * x
                if (abs(tx - alpha) < 1E-5) break
                if (tx > alpha) xMax = x else xMin = x
            }
            positions[i] = coef * ((1.0f - x) * StartTension + x) + x * x * x

            var yMax = 1.0f
            var y: Float
            var dy: Float
            while (true) {
                y = yMin + (yMax - yMin) / 2.0f
                coef = 3.0f * y * (1.0f - y)
                dy = coef * ((1.0f - y) * StartTension + y) + y * y * y
                if (abs(dy - alpha) < 1E-5) break
                if (dy > alpha) yMax = y else yMin = y
            }
            times[i] = coef * ((1.0f - y) * P1 + y * P2) + y * y * y
        }
        positions[samples] = 1.0f
        times[samples] = 1.0f
    }
}

/**
 * Friction of a fling, as the platform's scrolling views use it.
 */
internal object FlingFriction {
    fun defaultFriction(): Float = ViewConfiguration.getScrollFriction()
}
