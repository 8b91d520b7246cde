/*
 * Marker for an MPAndroidChart chart that shows two texts for the highlighted point. The texts are
 * picked from markerViewData using the entry's x value as an index. A vertical line is drawn from
 * lineStartY down to the point, and the marker is placed by an offset clamped inside the chart.
 * drawMarker depends on hasContent, which is set by the most recent refreshContent call.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * [MarkerView] sub-class that contains a title and a subtitle below.
 *
 * The title is rendered as HTML text.
 *
 * @param markerViewData the texts shown for each data point index
 */
class ChargingStatisticsDetailMarker(
    context: Context,
    val layoutInflater: LayoutInflater,
    private val markerViewData: List<ChargingStatisticsDetailMarkerViewData>
) : MarkerView(context, LayoutIds.CHARGING_STATISTICS_MARKER) {

    /**
     * The views are looked up once during construction from the inflated marker layout; the casts
     * throw if an ID is missing or has another view type.
     */
    private val rootLayout: ConstraintLayout = findViewById<View>(IdRes.rootLayout) as ConstraintLayout
    private val labelView: TextView = findViewById<View>(IdRes.labelView) as TextView
    private val valueView: TextView = findViewById<View>(IdRes.valueView) as TextView
    /**
     * Set in refreshContent and read in drawMarker to decide whether the vertical line is drawn.
     */
    private var hasContent = false

    /**
     * The Y boundary the line starts at
     */
    private var lineStartY = rootLayout.height

    /**
     * Draws the marker on the provided XY coordinates.
     */
    override fun drawMarker(canvas: Canvas, posX: Float, posY: Float) {
        // This is the same clamped offset the marker position uses, so the line and the box stay
        // aligned.
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        // Only x is translated. For posX 100 and offset.x -50 the canvas moves to 50, and the line
        // drawn at -offset.x (50) lands at 100, exactly on the point.
        canvas.translate(posX + offset.x, 0f)
        if (hasContent) {
            val lineWidth = 6f
            val paint = Paint()
            paint.strokeWidth = lineWidth
            val color = ColorIds.markerLine
            paint.color = resources.getColor(color, context.theme)
            // The line runs from lineStartY to the point's y, in chart coordinates, because y was
            // not translated.
            canvas.drawLine(-offset.x, lineStartY.toFloat(), -offset.x, posY, paint)
        }

        // The marker view is drawn after the line so it sits on top of it.
        val saveId = canvas.save()
        draw(canvas)
        canvas.restoreToCount(saveId)
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry?.let {
            // The x value is truncated to an index, so 2.7 selects item 2.
            val dataPointIndex = it.x.toInt()

            // A negative or too-large index falls back to empty data, which hides the marker and
            // suppresses the line.
            val markerData =
                if (dataPointIndex >= 0 && dataPointIndex < markerViewData.size) {
                    markerViewData[dataPointIndex]
                } else {
                    EMPTY_MARKER_DATA
                }

            // if there is no text, don't render the marker
            rootLayout.visibility = if (markerData.consumption.isNotEmpty()) VISIBLE else GONE
            hasContent = markerData.consumption.isNotEmpty()

            // The consumption text is rendered as legacy-mode HTML, while the date is set as plain
            // text.
            labelView.text = HtmlHelper.toSpanned(markerData.consumption, context, HtmlMode.LEGACY)
            valueView.text = markerData.date
        }

        // The superclass refresh runs even when the entry is null, in which case the views keep
        // their previous texts.
        super.refreshContent(entry, highlight)
    }

    // centers the marker above the point and keeps it inside the chart bounds
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // This mutates and returns the MarkerView's single reusable MPPointF, so every call shares
        // the same instance.
        val offset = offset
        val chartView = chartView
        val width = width.toFloat()
        val height = height.toFloat()

        // By default the box is centred horizontally and its bottom rests on the point; a width of
        // 200 gives offset.x -100.
        offset.x = -(width / 2)
        offset.y = -height

        // With width 200, posX 40 gives -60 < 0, so offset.x becomes -40 and the left edge sits at
        // 0. With a chart width of 1000 and posX 950, the right edge would be 1050, so offset.x
        // becomes -150 and the right edge sits at 1000.
        if (posX + offset.x < 0) {
            offset.x = -posX
        } else if (chartView != null && posX + width + offset.x > chartView.width) {
            offset.x = (chartView.width - posX - width)
        }

        // The vertical clamp works the same way, keeping the box between the top and bottom of the
        // chart.
        if (posY + offset.y < 0) {
            offset.y = -posY
        } else if (chartView != null && posY + height + offset.y > chartView.height) {
            offset.y = (chartView.height - posY - height)
        }

        return offset
    }

    companion object {

        const val MARKER_MARGIN = 8

        /**
         * Its empty consumption makes refreshContent hide the layout and clear hasContent.
         */
        private val EMPTY_MARKER_DATA =
            ChargingStatisticsDetailMarkerViewData(
                consumption = "",
                date = ""
            )
    }
}
