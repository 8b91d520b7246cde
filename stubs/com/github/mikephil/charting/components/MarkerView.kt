/*
 * STAND-IN, not the library: MPAndroidChart (not served here). A view drawn over the chart at the
 * highlighted value.
 */
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/** What a chart draws at a highlighted value. */
interface IMarker {
    fun refreshContent(entry: Entry?, highlight: Highlight?)

    fun draw(canvas: Canvas, posX: Float, posY: Float)
}

/**
 * A marker made of the layout [layoutResource]: [refreshContent] fills it for the highlighted
 * entry, then it is measured and drawn at the value, moved by [getOffsetForDrawingAtPoint].
 */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context), IMarker {

    /** The offset the marker is drawn at, relative to the value's position. */
    val offset: MPPointF = MPPointF()

    /** The chart the marker is drawn on. */
    var chartView: Chart<*>? = null

    init {
        val inflated = LayoutInflater.from(context).inflate(layoutResource, this)
        inflated.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF = offset

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun drawMarker(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        val saveId = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) = drawMarker(canvas, posX, posY)

}
