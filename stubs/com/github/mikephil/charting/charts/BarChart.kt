/*
 * STAND-IN, not the library: MPAndroidChart (not served here). A chart view that draws its data
 * as plain bars through its renderer (no zoom or animation): one bar per entry, scaled to the largest value,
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
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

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

    /**
     * This stub gives child views no layout, unlike the library's Chart, which lays out each child
     * over the whole chart.
     */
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
    private var doubleTapToZoom = true
    val isDoubleTapToZoomEnabled: Boolean get() = doubleTapToZoom
    var isPinchZoomEnabled: Boolean = false
    var isDrawGridBackgroundEnabled: Boolean = false
    var isDrawBordersEnabled: Boolean = false

    /**
     * This stub only stores the flag and never zooms on a double tap, while the library zooms on a
     * double tap when the flag is enabled.
     */
    fun setDoubleTapToZoomEnabled(enabled: Boolean) {
        doubleTapToZoom = enabled
    }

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

/**
 * Draws [BarData] as bars through its [renderer]; a tap highlights the bar under it, a fling goes
 * to the listener. The bars stand at x 0, 1, 2, ... and rise from 0 to the largest value.
 */
open class BarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BarLineChartBase<BarData>(context, attrs, defStyle), BarDataProvider {

    var isDrawBarShadowEnabled: Boolean = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    private val transformer = Transformer(viewPortHandler)
    var renderer: BarChartRenderer = BarChartRenderer(this, animator, viewPortHandler)

    fun setDrawBarShadow(enabled: Boolean) {
        isDrawBarShadowEnabled = enabled
    }

    /**
     * This stub gives an empty BarData when no data is set, where the library returns null.
     */
    override val barData: BarData get() = data ?: BarData()

    override fun transformerFor(axis: YAxis.AxisDependency): Transformer = transformer

    override fun isInverted(axis: YAxis.AxisDependency): Boolean = false

    override fun isHorizontal(): Boolean = false

    /**
     * This stub ties the value to the bar shadow setting, whereas in the library it is a separate
     * flag set by setFitBars.
     */
    override fun isFitBars(): Boolean = isDrawBarShadowEnabled

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        // This stub always highlights the bar in the tapped slot of the first data set. It never
        // clears the highlight on a repeated tap or a miss, while the library's tap turns the
        // highlight off in both cases.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (!isHighlightPerTapEnabled) return false
            val set = barData.dataSets.firstOrNull() ?: return false
            val slot = viewPortHandler.contentRect.width() / set.entries.size.coerceAtLeast(1)
            val entry = set.entries.getOrNull(((e.x - viewPortHandler.contentRect.left) / slot).toInt()) ?: return false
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
        val set = barData.dataSets.firstOrNull() ?: return
        if (set.entries.isEmpty()) return
        val labelSpace = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) xAxis.textSize * 2 else 0f
        viewPortHandler.contentRect.set(extraLeftOffset, extraTopOffset, width.toFloat(), height - labelSpace)
        transformer.xMin = set.entries.minOf { it.x } - 0.5f
        transformer.xMax = set.entries.maxOf { it.x } + 0.5f
        transformer.yMax = set.entries.maxOf { it.y }.takeIf { it > 0f } ?: 1f
        renderer.drawData(canvas)
        val highlight = highlighted
        if (highlight != null) renderer.drawHighlighted(canvas, arrayOf(highlight))
        val formatter = xAxis.valueFormatter
        if (labelSpace > 0f && formatter != null) {
            paint.color = xAxis.textColor
            paint.textSize = xAxis.textSize
            paint.typeface = xAxis.typeface
            paint.textAlign = Paint.Align.CENTER
            set.entries.forEach { entry ->
                val point = floatArrayOf(entry.x, 0f).also(transformer::pointValuesToPixel)
                canvas.drawText(formatter.getAxisLabel(entry.x, xAxis), point[0], height - xAxis.textSize / 2, paint)
            }
        }
        val marker = marker
        if (isDrawMarkersEnabled && highlight != null && marker != null) {
            val entry = set.entries.firstOrNull { it.x == highlight.x } ?: return
            marker.refreshContent(entry, highlight)
            marker.draw(canvas, highlight.drawX, highlight.drawY)
        }
    }
}
