/*
 * Draws bar chart bars and their highlights with the top two corners rounded by a fixed radius,
 * and falls back to plain rectangles when that radius is not positive. drawDataSet fills the
 * inherited bar buffer for one data set, maps it to pixels and walks it four floats per bar,
 * painting a full-height shadow behind each bar first when bars are fit. drawHighlighted works out
 * each highlighted entry's value range, has the inherited renderer place it in barRect, then
 * drawHighlight paints that rectangle. Both paths share createRoundedPath, which builds the shape
 * from an integer Rect.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundedBarHighlightRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val cornerRadius: Float,
    private val highlightColor: Int,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Only the top corners are rounded and the bottom is square. The halving is integer division:
     * with width 29, 29 / 2 = 14, so the radius becomes 14.5. With width 20 and height 100 the
     * radius is 10 and the corner height 15 when cornerRadius is 15.
     */
    private fun createRoundedPath(rect: Rect): Path {
        val path = Path()
        val width = rect.right - rect.left
        val height = rect.bottom - rect.top
        // Corners are at most cornerRadius px and never more than half the bar's size
        val adjustedCornerRadius = if (cornerRadius > width / 2) width / 2f else cornerRadius
        // Height is capped separately from width, so a short, wide bar gets flatter corners: with
        // height 20 and cornerRadius 15, the cap is 20 / 2 = 10, so each curve drops 10 px while
        // still spanning 15 px sideways.
        val adjustedCornerHeight = if (cornerRadius > height / 2) height / 2f else cornerRadius
        // x is the straight top edge left between the two curves and y is the straight side below
        // them; with width 20, height 100 and cornerRadius 15 this gives x = 0 and y = 85.
        val x = width - (2 * adjustedCornerRadius)
        val y = height - adjustedCornerHeight
        // Start on the right edge, just below the top right corner
        path.moveTo(rect.right.toFloat(), rect.top + adjustedCornerHeight)
        // Draw top right corner
        path.rQuadTo(0f, -adjustedCornerHeight, -adjustedCornerRadius, -adjustedCornerHeight)
        path.rLineTo(-x, 0f) // Draw top line without rounded corner
        // Draw top left corner
        path.rQuadTo(-adjustedCornerRadius, 0f, -adjustedCornerRadius, adjustedCornerHeight)
        // Draw left line
        path.rLineTo(0f, y)
        // Draw bottom line
        path.rLineTo(width.toFloat(), 0f)
        // Finish with right line back to start point
        path.rLineTo(0f, -y)
        // The last rLineTo already ends at the start point, so close() adds no visible segment and
        // only marks the contour as closed for filling.
        path.close()
        return path
    }

    /**
     * Paints whatever barRect holds, so the caller must prepare it for the current highlight
     * first; a null canvas draws nothing.
     */
    private fun drawHighlight(canvas: Canvas?) {
        if (cornerRadius > 0) {
            // The rounded branch goes through an integer Rect, so its edges are truncated: a
            // highlight from 10.7 to 40.9 is drawn from 10 to 40, while the square branch keeps
            // the float bounds.
            val left = barRect.left.toInt()
            val top = barRect.top.toInt()
            val right = barRect.right.toInt()
            val bottom = barRect.bottom.toInt()
            val rect = Rect(left, top, right, bottom)
            val path = createRoundedPath(rect)
            canvas?.drawPath(path, highlightPaint)
        } else {
            canvas?.drawRect(barRect, highlightPaint)
        }
    }

    /**
     * A highlight is skipped when its data set index finds no set, when that set has highlighting
     * turned off, or when its entry fails isInBoundsX.
     */
    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
        val barData = chart.barData
        indices?.forEach { h ->
            val set = barData.dataSetAt(h.dataSetIndex()) ?: return@forEach
            if (set.isHighlightEnabled()) {
                val e = set.entryFor(h.x(), h.y())
                if (isInBoundsX(e, set)) {
                    val transformer = chart.transformerFor(set.axis())
                    // The colour is forced to highlightColor at full opacity on every pass,
                    // whatever the data set defines.
                    highlightPaint.setColor(highlightColor)
                    highlightPaint.setAlpha(255)
                    // A highlight counts as stacked only when it names a stack segment (index 0 or
                    // more) and the entry really holds stacked values.
                    val isStack = h.stackIndex() >= 0 && e.isStacked()
                    // Example: for a vertical stacked entry with ranges 0..3 and 3..7 and stack
                    // index 1, the highlight runs from 3 to 7; for a plain entry with y 5, it runs
                    // from 5 down to 0.
                    val y1 = if (isStack && chart.isHorizontal()) {
                        e.positiveSum()
                    } else if (isStack && !chart.isHorizontal()) {
                        e.ranges()[h.stackIndex()].from
                    } else {
                        e.y()
                    }
                    // For horizontal stacks the highlight spans from the positive sum to the
                    // negated negative sum; for vertical stacks it spans the selected segment's
                    // range; otherwise it starts at 0.
                    val y2 = if (isStack && chart.isHorizontal()) {
                        -e.negativeSum()
                    } else if (isStack) {
                        e.ranges()[h.stackIndex()].to
                    } else {
                        0f
                    }
                    // Half the shared bar width is the extent on each side of e.x(); a bar width
                    // of 0.8 covers x - 0.4 to x + 0.4.
                    prepareBarHighlight(e.x(), y1, y2, barData.barWidth() / 2f, transformer)
                    // This call sits between preparing barRect and drawing it, because
                    // drawHighlight paints barRect as it stands at that point.
                    setHighlightDrawPos(h, barRect)
                    drawHighlight(c)
                }
            }
        }
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        // When barBuffers is null, nothing is drawn for this set.
        val buffers = barBuffers ?: return
        val trans = chart.transformerFor(dataSet.axis())
        // borderPaint carries the shadow colour and is used only for the fit-bars backdrop below.
        borderPaint.setColor(dataSet.shadowColor())
        val buffer = buffers[index]
        // The buffer is set up before feed() so that the animation phases, bar width and inversion
        // apply to the values it writes.
        buffer.setPhases(animator.phaseX(), animator.phaseY())
        buffer.setDataSet(index)
        buffer.setBarWidth(chart.barData.barWidth())
        buffer.setInverted(chart.isInverted(dataSet.axis()))
        buffer.feed(dataSet)
        // The buffer's value coordinates are turned into pixel coordinates in place, so every
        // later read of points is in pixels.
        trans.pointValuesToPixel(buffer.points)
        barPaint.setColor(dataSet.color())
        var j = 0
        // Each bar takes four floats (left, top, right, bottom), so j steps by 4 and bar n starts
        // at points[4n].
        while (j < buffer.size()) {
            val barRight = buffer.points[j + 2]
            // A bar whose right edge is left of the content area is skipped, and the first bar
            // whose left edge lies past the right edge ends the loop for all remaining bars.
            var visible = viewPortHandler.isInBoundsLeft(barRight)
            if (visible) {
                if (!viewPortHandler.isInBoundsRight(buffer.points[j])) {
                    break
                }
                // With fit bars, a shadow-coloured backdrop of full content height is drawn behind
                // each visible bar first; its rounded form rounds all four corners, unlike the bar
                // itself.
                if (chart.isFitBars()) {
                    if (cornerRadius > 0) {
                        val rect = RectF(
                            buffer.points[j],
                            viewPortHandler.contentTop(),
                            buffer.points[j + 2],
                            viewPortHandler.contentBottom(),
                        )
                        c.drawRoundRect(
                            rect,
                            cornerRadius,
                            cornerRadius,
                            borderPaint,
                        )
                    } else {
                        c.drawRect(
                            buffer.points[j],
                            viewPortHandler.contentTop(),
                            buffer.points[j + 2],
                            viewPortHandler.contentBottom(),
                            borderPaint,
                        )
                    }
                }
                // The bar itself gets top-only rounding from createRoundedPath, again after its
                // edges are truncated to whole pixels.
                if (cornerRadius > 0) {
                    val left = buffer.points[j].toInt()
                    val top = buffer.points[j + 1].toInt()
                    val right = buffer.points[j + 2].toInt()
                    val bottom = buffer.points[j + 3].toInt()
                    val rect = Rect(left, top, right, bottom)
                    val path = createRoundedPath(rect)
                    c.drawPath(path, barPaint)
                } else {
                    c.drawRect(
                        buffer.points[j],
                        buffer.points[j + 1],
                        buffer.points[j + 2],
                        buffer.points[j + 3],
                        barPaint,
                    )
                }
            }
            j += 4
        }
    }
}
