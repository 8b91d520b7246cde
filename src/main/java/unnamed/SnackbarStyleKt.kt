package unnamed

import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat

/**
 * Tints the snackbar's background, centers its message vertically with a leading icon, and shows it.
 */
fun Snackbar.styleSnackbar() {
    val view = this.view
    // Replaces the default background tint with the app's snackbar color.
    view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(view.context, ColorResources.snackbarBackground)))

    // Center the message vertically and put an icon before it
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).apply {
        gravity = Gravity.CENTER_VERTICAL
        TextViewUtils.setStartIcon(
            /* textView = */ this,
            /* start = */ ContextCompat.getDrawable(this.context, DrawableResources.snackbarIcon),
        )
        compoundDrawablePadding = context.resources.getDimensionPixelOffset(DimenRes.snackbarIconPadding)
    }

    // Styling also displays the snackbar, so callers must not call show again.
    show()
    return
}
