/*
 * Draws an indeterminate circular spinner in Compose. One infinite transition drives four values:
 * a step counter, a steady head angle, and leading and trailing edges taken from the two keyframe
 * objects. Each frame the Canvas first draws the full track circle, then one arc. The arc's sweep
 * is the gap between the two edges, and its start adds up all the rotations. Every drawing call
 * ends in drawArcInternal, which fits the stroke inside the canvas width.
 */
package unnamed

import androidx.compose.foundation.layout.r
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlin.math.abs
import kotlin.math.max
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.vectorConverter
import androidx.compose.animation.vectorConverter
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.Color as Color2
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue

private val defaultSpacing = SpacingDefaults.getDefaultSpacing()

private val indicatorSize = Dp(240f)
private val IndicatorDiameter = Dp(40f)

private val ColorLight = CubicEasing(0.2f, 0f, 0.8f, 1f)
private val ColorBright = CubicEasing(0.4f, 0f, 1f, 1f)
private val ColorDark = CubicEasing(0f, 0f, 0.65f, 1f)
private val ColorDeep = CubicEasing(0.1f, 0f, 0.45f, 1f)
private val TrackColor = CubicEasing(0.4f, 0f, 0.2f, 1f)

private fun readHeadAngle(state: State<Float>): Float = state.value
private fun readSweepAngle(state: State<Float>): Float = state.value
private fun readRotation(state: State<Float>): Float = state.value
private fun readInt(state: State<Int>): Int = state.value

fun getHeadAngle(state: State<Float>): Float = readHeadAngle(state)
fun getSweepAngle(state: State<Float>): Float = readSweepAngle(state)
fun getRotation(state: State<Float>): Float = readRotation(state)
fun getStepCount(state: State<Int>): Int = readInt(state)

fun drawTrack(drawScope: DrawScope, color: Color2, stroke: StrokeStyle) {
    drawFullCircle(drawScope, color, stroke)
}

fun drawArc(
    drawScope: DrawScope,
    startAngle: Float,
    strokeWidth: Float,
    sweep: Float,
    color: Color2,
    stroke: StrokeStyle
) {
    drawArcWithOffset(drawScope, startAngle, strokeWidth, sweep, color, stroke)
}

fun getTrackColor(): CubicEasing = TrackColor

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color2 = MaterialTheme.colorScheme.primary,
    strokeWidth: Dp = SpacingDefaults.getDefaultSpacing(),
    trackColor: Color2 = Color2.Transparent,
    strokeCap: CapStyle = CapStyle.Square
) {
        // The stroke width is turned from Dp into pixels with the current density, while
        // strokeWidth.value stays in dp for the cap offset.
        val stroke = with(LocalDensity.current) {
            StrokeStyle(width = strokeWidth.toPx(), cap = strokeCap)
        }

        val transition = rememberInfiniteTransition()

        // Counts from 0 to 5 linearly over 6660 ms, which is five 1332 ms edge cycles, and each
        // step turns the arc a further 216 degrees.
        val stepCount = transition.animateValue(
            0,
            5,
            Int.vectorConverter,
            infiniteRepeatable(tween(durationMillis = 6660, easing = LinearEasing))
        )

        // Adds a steady advance of 286 degrees per 1332 ms cycle, so the whole arc keeps creeping
        // around.
        val headAngle = transition.animateFloat(
            0f,
            286f,
            infiniteRepeatable(tween(durationMillis = 1332, easing = LinearEasing))
        )

        // This is the leading edge, and rotation below is the trailing edge. Together they grow
        // the arc to 290 degrees at 666 ms and shrink it back to nothing at 1332 ms.
        val sweepAngle = transition.animateFloat(
            0f,
            290f,
            infiniteRepeatable(keyframes { ProgressHeadKeyframes.defineHead(this) })
        )

        val rotation = transition.animateFloat(
            0f,
            290f,
            infiniteRepeatable(keyframes { ProgressTailKeyframes.defineTail(this) })
        )

        Canvas(modifier.progressSemantics().r(IndicatorDiameter)) {
            drawTrack(this, trackColor, stroke)

            // Example: step 3 gives 648 % 360 = 288 degrees, and the modulo keeps the offset under
            // one full turn.
            val stepOffset = getStepCount(stepCount) * 216f % 360f
            // abs keeps the sweep non-negative. At 0 ms and 1332 ms both edges match, which gives
            // 0, and drawArcWithOffset then raises that to 0.1.
            val sweep = abs(getSweepAngle(sweepAngle) - getRotation(rotation))
            // The -90 moves the start from the 3 o'clock zero of drawArc to 12 o'clock, and the
            // trailing edge's angle is added on top in the call below.
            val offset = stepOffset + -90f + getHeadAngle(headAngle)

            drawArc(this, getRotation(rotation) + offset, strokeWidth.value, sweep, color, stroke)
        }
}

private fun drawArcInternal(
    drawScope: DrawScope,
    startAngle: Float,
    sweep: Float,
    color: Color2,
    stroke: StrokeStyle
) {
    // The oval is inset by half the stroke on each side because the stroke straddles its path. A
    // width of 120 px with a 10 px stroke gives topLeft (5, 5) and size 110 by 110. Only the width
    // is read, so the oval is always square.
    val strokeHalf = stroke.width / 2f
    val inset = drawScope.size.width - 2f * strokeHalf
    drawScope.drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweep,
        useCenter = false,
        topLeft = Offset2(strokeHalf, strokeHalf),
        size = SizeValue(inset, inset),
        style = stroke
    )
}

private fun drawFullCircle(drawScope: DrawScope, color: Color2, stroke: StrokeStyle) {
    drawArcInternal(drawScope, 0f, 360f, color, stroke)
}

private fun drawArcWithOffset(
    drawScope: DrawScope,
    startAngle: Float,
    strokeWidth: Float,
    sweep: Float,
    color: Color2,
    stroke: StrokeStyle
) {
    // Caps other than butt reach past the arc ends, so the start is shifted by half the cap angle
    val offset = if (stroke.cap == CapStyle.Butt) {
        0f
    } else {
        // strokeWidth here is the dp value and the diameter is in dp too, so the ratio has no
        // unit. A 4 dp stroke on a 40 dp ring gives 4 / 20 × 57.29578 ≈ 11.46 degrees, halved to
        // 5.73.
        val diameter = IndicatorDiameter.value
        // radians to degrees
        val sweepOffset = strokeWidth / (diameter / 2) * 57.29578f
        sweepOffset / 2f
    }
        // The 0.1-degree floor keeps a tiny arc drawn when the computed sweep falls to zero.
        drawArcInternal(drawScope, startAngle + offset, max(sweep, 0.1f), color, stroke)
}
