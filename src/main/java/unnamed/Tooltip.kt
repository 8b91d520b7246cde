/*
 * Draws an interactive tooltip over a line graph. Two pointer handlers keep one shared touch
 * position, set on press or drag and cleared on release, drag end or cancel. Each draw pass maps
 * every line's points to pixels and snaps the touch x to the nearest data point. It then marks
 * that point with a circle and draws an outlined box above the composable's top edge, holding an
 * optional icon and a one-line label with the value, unit and time.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs

@Composable
fun Tooltip(
    lines: List<GraphData.DataLine>,
    startX: Dp,
    endX: Float,
    maxX: Float,
    minY: Float,
    maxY: Float,
    modifier: Modifier = Modifier,
) {
    // Keyed on lines, so a new data set drops any active touch and the pointer handlers below
    // restart with it.
    val touchPoint = remember(lines) { mutableStateOf<Offset?>(null) }
    val points = touchPoint.value
    var tTouchPoint by remember(points) { mutableStateOf("") }
    // All lines' points flattened into one list, in line order, so snapping and time-interval
    // lookup search across every line at once.
    val tPoints = remember(lines) { mutableStateOf(lines.flatMap { it.points }) }


    val painters = rememberTooltipPainters(lines)
    val textMeasurer = rememberTextMeasurer()
    val textStyle = AppTheme.typography.tooltip

    val outlineColor = AppTheme.colors.outline

    val context = LocalContext.current

    Spacer(
        modifier = modifier
            // Press shows the tooltip at the touch position, release hides it
            .pointerInput(lines) {
                // Every press and release is handled in a loop for the life of the modifier, so a
                // plain tap shows the tooltip without needing a drag.
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        when (event.type) {
                            PointerEventType.Press -> touchPoint.value = event.changes.first().position
                            PointerEventType.Release -> touchPoint.value = null
                        }
                    }
                }
            }
            // Dragging moves the tooltip along with the pointer
            .then(
                Modifier.pointerInput(lines) {
                    // Runs beside the raw press handler; both write the same touchPoint, and drag
                    // updates keep the marker following the finger.
                    detectHorizontalDragGestures(
                        onDragStart = { touchPoint.value = it },
                        onDragEnd = { touchPoint.value = null },
                        onDragCancel = { touchPoint.value = null },
                        onHorizontalDrag = { change, _ -> touchPoint.value = change.position }
                    )
                }
            )
            .drawWithCache {
                onDrawBehind {
                    val touch = touchPoint.value
                    if (touch != null) {
                        // Pixel positions for all points; the drawable width leaves out startX,
                        // and the arguments feed maxX into maxY and maxY into yAddition.
                        val graphOffsets = mapPointsToOffsets(
                            points = tPoints.value,
                            height = size.height,
                            width = size.width - startX.toPx(),
                            maxX = endX,
                            maxY = maxX,
                            minY = minY,
                            yAddition = maxY
                        )

                        // The touch x is turned back into value units, then the point with the
                        // nearest x is chosen; on a tie in x the one with the largest y wins.
                        val touchMappedToPoint = nearestPoint(tPoints.value, touch.x.toValueX(size.width - startX.toPx(), endX))

                        // When several lines contain an equal point, the first line in the list
                        // supplies the colour, icon and label.
                        val foundLine = lines.firstOrNull { it.points.contains(touchMappedToPoint) }

                        // No matching line gives an empty label, but the marker and box are still
                        // drawn.
                        tTouchPoint = foundLine?.let { tooltipText(foundLine, tPoints.value, touchMappedToPoint, endX, context) } ?: ""
                        val measuredText = textMeasurer.measure(text = tTouchPoint)

                        // Snaps in pixel space; among offsets sharing the nearest x, the smallest
                        // pixel y, the one highest on screen, is used.
                        val closestPoint = nearestOffsetTo(graphOffsets, touch.x)

                        // Marker at the nearest graph point
                        if (closestPoint != null) {
                            drawCircle(
                                color = foundLine?.color ?: Color.Red,
                                radius = 4.dp.toPx(),
                                center = Offset(closestPoint.x, closestPoint.y)
                            )

                            val tooltipWidth = measuredText.size.width + 32.dp.toPx()

                            // Centres the box on the marker, clamped to the composable's width.
                            // Example: width 300, tooltipWidth 100, marker x 280 gives 230 clamped
                            // to 200.
                            val tooltipX = (closestPoint.x - tooltipWidth * 0.5f)
                                .coerceIn(
                                    minimumValue = 0f,
                                    maximumValue = size.width - tooltipWidth
                                )

                            // The box is 32dp wider than the text when the line has an icon,
                            // leaving room for it, and 8dp wider otherwise.
                            val tooltipSize = Size(
                                width = measuredText.size.width + if (foundLine != null && foundLine.tooltip.tooltipIconRes != null) 32.dp.toPx() else 8.dp.toPx(),
                                height = measuredText.size.height + 2.dp.toPx()
                            )

                            // Negative y places the box 32dp above the composable's top, so the
                            // parent must leave room there and not clip it.
                            drawRoundRect(
                                color = outlineColor,
                                topLeft = Offset(
                                    x = tooltipX,
                                    y = -32.dp.toPx()
                                ),
                                size = tooltipSize,
                                cornerRadius = CornerRadius(2f),
                                style = Stroke(width = 1.dp.toPx())
                            )

                            translate(
                                left = tooltipX + 8.dp.toPx(),
                                top = -28.dp.toPx()
                            ) {
                                // Lines without an icon resource map to null, so nothing is drawn
                                // in this translated area.
                                val painter = foundLine?.let { painters[it] }
                                if (painter != null) {
                                    with(painter) {
                                        draw(painter.intrinsicSize)
                                    }
                                }
                            }

                            // The text starts 30dp in when an icon sits before it, else 8dp,
                            // matching the box widths chosen above.
                            drawText(
                                textMeasurer = textMeasurer,
                                text = tTouchPoint,
                                topLeft = Offset(
                                    x = tooltipX + if (foundLine != null && foundLine.tooltip.tooltipIconRes != null) 30.dp.toPx() else 8.dp.toPx(),
                                    y = -30.dp.toPx()
                                ),
                                style = textStyle,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
    )
}

/**
 * Each offset's x is checked against the nearest x among all offsets; null when the list is empty.
 */
private fun nearestOffsetTo(offsets: List<Offset>, touchOffset: Float): Offset? = offsets
    .filter { it.x == nearestValue(offsets.map { off -> off.x }, touchOffset) }
    .minByOrNull { it.y }

/**
 * Same snapping as nearestOffsetTo but in value units, keeping the largest y.
 */
private fun nearestPoint(offsets: List<GraphData.DataLine.Point>, touchOffset: Float): GraphData.DataLine.Point? = offsets
    .filter { it.x == nearestValue(offsets.map { off -> off.x }, touchOffset) }
    .maxByOrNull { it.y }

/**
 * Find closest value to given value
 */
private fun nearestValue(values: List<Float>, value: Float): Float? =
    values.minByOrNull { abs(value - it) }

/**
 * x scales linearly by width/maxX; y is flipped so larger values sit higher. Example: height 200,
 * maxY-minY 100, y+yAddition 50 gives 200-100 = 100.
 */
private fun mapPointsToOffsets(
    points: List<GraphData.DataLine.Point>,
    height: Float,
    width: Float,
    maxX: Float,
    maxY: Float,
    minY: Float,
    yAddition: Float
) = points.map { point ->
    Offset(
        x = point.x * (width / maxX),
        y = height - (point.y + yAddition) * (height / (maxY - minY))
    )
}

/**
 * Maps each line to a painter for its tooltip icon resource, or to null when it has none.
 */
@Composable
private fun rememberTooltipPainters(lines: List<GraphData.DataLine>): Map<GraphData.DataLine, VectorPainter?> =
    lines
        .associateWith { line ->
            line
                .tooltip
                .tooltipIconRes
                ?.let { id ->
                    rememberVectorPainter(ImageVector.vectorResource(id))
                }
        }

/**
 * Finds the run of neighbouring points sharing the tapped point's y and returns its first and last
 * x as a time range. Example: y values 3,5,5,5,2 at x 0,10,20,30,40 with the point at index 2
 * gives the range 10 to 30.
 */
private fun timeIntervalText(points: List<GraphData.DataLine.Point>, point: GraphData.DataLine.Point, maxX: Float): String {
    val index = points.indexOf(point)
    var firstIndex = index
    var secondIndex = index

    val firstStamp = point.y
    var firstPoint = point
    // Walks backward while y stays equal; stops at index -1 or the first differing value.
    while (firstIndex > -1 && points[firstIndex].y == firstStamp) {
        firstPoint = points[firstIndex--]
    }

    var lastPoint = point
    val secondStamp = point.y
    // Walks forward the same way, stopping past the last index.
    while (secondIndex <= points.indices.last && points[secondIndex].y == secondStamp) {
        lastPoint = points[secondIndex++]
    }

    return "${formatTime(firstPoint.x, maxX)}-${formatTime(lastPoint.x, maxX)}"
}

/**
 * maxX/24 value units make one hour; the hour is the quotient mod 24 and the minutes the
 * remainder. Example: maxX 1440, time 90 gives 90/60 = 1.5, so "01", and 90 rem 60 = 30, so
 * "01:30".
 */
private fun formatTime(time: Float, maxX: Float): String {
    val seconds = time / (maxX / 24)
    return "${seconds.toInt().rem(24).toString().padStart(2, '0')}:${time.rem((maxX / 24)).toInt().toString().padStart(2, '0')}"
}

/**
 * Builds the label as "value unit | time"; it is empty when the point is not on this line.
 */
private fun tooltipText(line: GraphData.DataLine, points: List<GraphData.DataLine.Point>, point: GraphData.DataLine.Point?, maxX: Float, context: Context): String {
    val tp = line.points.find { it == point }// find if tapped where line exists
    var title = ""
    if (tp != null) {
        // Going through the float's string keeps its printed digits; CEILING rounds up, so 2.341
        // at precision 1 becomes "2.4".
        val value = BigDecimal(tp.y.toString()).setScale(line.tooltip.precision, RoundingMode.CEILING).toPlainString()
        val measure = line.tooltip.unit.asString(context)
        val timeText = when (line.tooltip.dateTime) {
            GraphData.DataLine.Tooltip.TimeMode.TimePoint -> formatTime(tp.x, maxX)
            GraphData.DataLine.Tooltip.TimeMode.TimeInterval -> {
                // A fresh point with the same x and y, which timeIntervalText locates in the
                // flattened list with indexOf.
                val point = GraphData.DataLine.Point(
                    tp.x, tp.y
                )
                timeIntervalText(points, point, maxX)
            }
        }
        title = "$value $measure | $timeText"
    }
    return title
}

// Maps a pixel x coordinate back to the value range
private fun Float.toValueX(width: Float, maxX: Float): Float =
    this / (width / maxX)
