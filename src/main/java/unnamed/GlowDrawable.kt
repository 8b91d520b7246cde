package unnamed

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat

/**
 * A glow from [startColor] at the top to [endColor] at the bottom; each colour is drawn at its
 * opacity in percent (0 to 100, larger values count as 100). With [clipToUsualBounds] the glow
 * keeps the rounded corners of the app's cards, otherwise it fills the whole rectangle.
 */
fun createGlowDrawable(
    startColor: Int,
    startOpacityPercentage: Float,
    endColor: Int,
    endOpacityPercentage: Int,
    clipToUsualBounds: Boolean
): Drawable = GradientDrawable(
    GradientDrawable.Orientation.TOP_BOTTOM,
    intArrayOf(
        ColorUtils.setAlphaComponent(startColor, opacityToAlpha(startOpacityPercentage)),
        ColorUtils.setAlphaComponent(endColor, opacityToAlpha(endOpacityPercentage.toFloat()))
    )
).apply {
    if (clipToUsualBounds) cornerRadius = dpToPx(16).toFloat()
}

private fun opacityToAlpha(percentage: Float): Int = (percentage.coerceIn(0f, 100f) * 255 / 100).toInt()

/**
 * [dpToPx] for the receiver.
 */
fun Int.dpToPx(): Int = unnamed.dpToPx(this)

/**
 * Background helpers for views.
 */
object ViewBackgrounds {
    /**
     * Tints the background of [view] with [tint].
     */
    fun setBackgroundTintList(view: View, tint: ColorStateList?) {
        ViewCompat.setBackgroundTintList(view, tint)
    }
}
