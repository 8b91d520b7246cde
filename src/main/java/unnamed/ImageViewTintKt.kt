package unnamed

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.annotation.ColorInt

/**
 * colorInt is a packed ARGB value, not a color resource id.
 */
fun ImageView.setTintColor(@ColorInt colorInt: Int) {
    // valueOf gives one color for every view state.
    ImageViewTint.setImageTint(this, ColorStateList.valueOf(colorInt))
}
