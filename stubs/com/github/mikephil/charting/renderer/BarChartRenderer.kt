/*
 * STAND-IN, not the library: MPAndroidChart (not served here). Draws a bar chart's bars and its
 * highlighted bar; a chart's renderer can be replaced by a subclass that draws them otherwise.
 */
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Draws the bars of [chart]'s data sets as plain rectangles and the highlighted bar over them. */
open class BarChartRenderer(
    protected val chart: BarDataProvider,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler,
) {
    /** The bar being drawn as highlighted, in pixels. */
    protected val barRect = RectF()
    protected val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected var barBuffers: Array<BarBuffer>? = null

    /** Draws every data set, each through [drawDataSet]. */
    open fun drawData(c: Canvas) {
        val sets = chart.barData.dataSets
        barBuffers = Array(sets.size) { BarBuffer(sets[it].entries.size * 4) }
        sets.forEachIndexed { index, set -> drawDataSet(c, set, index) }
    }

    open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val buffer = barBuffers?.getOrNull(index) ?: return
        buffer.setPhases(animator.phaseX(), animator.phaseY())
        buffer.setBarWidth(chart.barData.barWidth())
        buffer.feed(dataSet)
        chart.transformerFor(dataSet.axis()).pointValuesToPixel(buffer.points)
        barPaint.color = dataSet.color()
        for (j in 0 until buffer.size() step 4) {
            c.drawRect(buffer.points[j], buffer.points[j + 1], buffer.points[j + 2], buffer.points[j + 3], barPaint)
        }
    }

    open fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
        indices?.forEach { h ->
            val set = chart.barData.dataSetAt(h.dataSetIndex()) ?: return@forEach
            val e = set.entryFor(h.x(), h.y())
            if (!set.isHighlightEnabled() || !isInBoundsX(e, set)) return@forEach
            prepareBarHighlight(e.x, e.y, 0f, chart.barData.barWidth() / 2f, chart.transformerFor(set.axis()))
            setHighlightDrawPos(h, barRect)
            c?.drawRect(barRect, highlightPaint)
        }
    }

    /** Puts the bar at [x] from [y1] to [y2], [barWidthHalf] to each side, into [barRect] in pixels. */
    protected fun prepareBarHighlight(x: Float, y1: Float, y2: Float, barWidthHalf: Float, trans: Transformer) {
        barRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2)
        trans.rectToPixel(barRect)
    }

    /** Tells [high] where its marker goes: the top centre of [bar]. */
    protected fun setHighlightDrawPos(high: Highlight, bar: RectF) {
        high.setDraw(bar.centerX(), bar.top)
    }

    /** Whether [e] is one of [set]'s entries shown so far. */
    protected fun isInBoundsX(e: Entry?, set: IBarDataSet): Boolean =
        e != null && set.entries.indexOf(e) < set.entries.size * animator.phaseX()
}
