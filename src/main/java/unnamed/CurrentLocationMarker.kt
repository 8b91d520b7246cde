package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.google.android.gms.maps.model.LatLng

/**
 * The user's position drawn over the map: a dot that pulses while shown. The overlay places it at
 * the screen point of [latLng] whenever the camera moves.
 */
class CurrentLocationMarker(context: Context, initialLatLng: LatLng) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DOT_COLOR }

    private var position: LatLng = initialLatLng

    val latLng: LatLng
        get() = position

    init {
        val size = (SIZE_DP * resources.displayMetrics.density).toInt()
        minimumWidth = size
        minimumHeight = size
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(minimumWidth, minimumHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint)
    }

    fun setLatLng(newLatLng: LatLng) {
        position = newLatLng
    }

    /** Centers the dot on [point] and shows it. */
    fun updateScreenPosition(point: Point) {
        x = point.x - width / 2f
        y = point.y - height / 2f
        visibility = VISIBLE
    }

    fun hide() {
        clearAnimation()
        visibility = GONE
    }

    /** Pulses the dot until hidden. */
    fun startAnimation() {
        val pulse = ScaleAnimation(
            1f, PULSE_SCALE, 1f, PULSE_SCALE,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = PULSE_MILLIS
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        startAnimation(pulse)
    }

    private companion object {
        const val SIZE_DP = 16
        const val PULSE_SCALE = 1.3f
        const val PULSE_MILLIS = 800L
        const val DOT_COLOR = 0xFF1565C0.toInt()
    }
}
