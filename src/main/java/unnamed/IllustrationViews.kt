package unnamed

import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * Shows the drawable [resId] as the illustration of an error or empty state.
 */
fun ImageView.setIllustrationResId(@DrawableRes resId: Int) {
    setImageResource(resId)
}
