/*
 * STAND-IN, not the library: MPAndroidChart (not served here). A chart view that draws its data
 * as plain bars (no renderer, zoom or animation): one bar per entry, scaled to the largest value,
 * with the x axis labels from the axis' value formatter below, and the marker at the highlighted
 * bar.
 */
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewGroup
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartGestureListener

/** A chart of data [T]: its parts (axes, description, legend), marker and highlighted value. */
abstract class Chart<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ViewGroup(context, attrs, defStyle) {

    var data: T? = null
        set(value) {
            field = value
            highlighted = null
            invalidate()
        }

    val xAxis: XAxis = XAxis()
    var description: Description = Description()
    val legend: Legend = Legend()
    var marker: IMarker? = null
    var isHighlightPerTapEnabled: Boolean = true
    var extraTopOffset: Float = 0f
    var extraLeftOffset: Float = 0f
    var onChartGestureListener: OnChartGestureListener? = null
    var isDrawMarkersEnabled: Boolean = true

    /** The highlighted value, or null. */
    var highlighted: Highlight? = null
        private set

    init {
        setWillNotDraw(false)
    }

    fun setDrawMarkers(enabled: Boolean) {
        isDrawMarkersEnabled = enabled
    }

    /** Highlights [highlight] (null clears the highlight) and redraws. */
    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight
        invalidate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = Unit
}

/** Shared by charts with axes on both sides. */
abstract class BarLineChartBase<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Chart<T>(context, attrs, defStyle) {
    val axisLeft: YAxis = YAxis()
    val axisRight: YAxis = YAxis()
    var isDoubleTapToZoomEnabled: Boolean = true
    var isPinchZoomEnabled: Boolean = false
    var isDrawGridBackgroundEnabled: Boolean = false
    var isDrawBordersEnabled: Boolean = false

    fun setPinchZoom(enabled: Boolean) {
        isPinchZoomEnabled = enabled
    }

    fun setDrawGridBackground(enabled: Boolean) {
        isDrawGridBackgroundEnabled = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        isDrawBordersEnabled = enabled
    }
}

/** Draws [BarData] as bars; a tap highlights the bar under it, a fling goes to the listener. */
open class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BarLineChartBase<BarData>(context, attrs, defStyle) {

    var isDrawBarShadowEnabled: Boolean = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setDrawBarShadow(enabled: Boolean) {
        isDrawBarShadowEnabled = enabled
    }

    val barData: BarData? get() = data

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!isHighlightPerTapEnabled) return false
            val set = barData?.dataSets?.firstOrNull() ?: return false
            val slot = width.toFloat() / set.entries.size.coerceAtLeast(1)
            val entry = set.entries.getOrNull((e.x / slot).toInt()) ?: return false
            highlightValue(Highlight(entry.x, entry.y, 0))
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = barData?.dataSets?.firstOrNull() ?: return
        if (set.entries.isEmpty()) return
        val labelSpace = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) xAxis.textSize * 2 else 0f
        val top = extraTopOffset
        val bottom = height - labelSpace
        val slot = (width - extraLeftOffset) / set.entries.size
        val max = set.entries.maxOf { it.y }.takeIf { it > 0f } ?: 1f
        paint.color = set.color
        set.entries.forEachIndexed { index, entry ->
            val left = extraLeftOffset + index * slot + slot * (1 - (barData?.barWidth ?: 0.85f)) / 2
            val right = left + slot * (barData?.barWidth ?: 0.85f)
            canvas.drawRect(left, bottom - (bottom - top) * (entry.y / max), right, bottom, paint)
        }
        val formatter = xAxis.valueFormatter
        if (labelSpace > 0f && formatter != null) {
            paint.color = xAxis.textColor
            paint.textSize = xAxis.textSize
            paint.typeface = xAxis.typeface
            paint.textAlign = Paint.Align.CENTER
            set.entries.forEachIndexed { index, entry ->
                canvas.drawText(formatter.getAxisLabel(entry.x, xAxis), extraLeftOffset + (index + 0.5f) * slot, height - xAxis.textSize / 2, paint)
            }
        }
        val highlight = highlighted
        val marker = marker
        if (isDrawMarkersEnabled && highlight != null && marker != null) {
            val index = set.entries.indexOfFirst { it.x == highlight.x }
            if (index >= 0) {
                marker.refreshContent(set.entries[index], highlight)
                marker.draw(canvas, extraLeftOffset + (index + 0.5f) * slot, bottom - (bottom - top) * (set.entries[index].y / max))
            }
        }
    }
}
