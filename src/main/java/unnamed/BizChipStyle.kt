package unnamed

import android.widget.TextView
import androidx.annotation.DrawableRes

/**
 * Icons that list rows and chips show after their text.
 */
object BizChipStyle {
    const val downloadIcon = R.drawable.ic_download
}

/**
 * Shows [icon] at the end of the text, at its own size; the other compound drawables are cleared.
 */
fun TextView.setTrailingIcon(@DrawableRes icon: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
}
