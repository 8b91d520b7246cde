package unnamed

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * The turning circle that a button shows in place of its text while it waits (see showSpinner).
 */
class SpinnerDrawable(context: Context) : CircularProgressDrawable(context) {

    private val density = context.resources.displayMetrics.density

    /**
     * The width of the circle's stroke, in dp.
     */
    fun setStrokeWidth(widthDp: Int) {
        strokeWidth = widthDp * density
    }

    /**
     * Draws the circle in the single colour [color].
     */
    fun setColor(color: Int) {
        setColorSchemeColors(color)
    }
}
