/*
 * Tints an ImageView with one color for all states, using ImageViewCompat for older API levels.
 */
package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

fun ImageView.setTintColor(@ColorInt colorInt: Int) {
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(colorInt))
}
