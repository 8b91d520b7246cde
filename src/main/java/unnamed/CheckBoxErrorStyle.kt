package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.lansanor.android.emsp.R

/**
 * Marks a box the user still has to tick: its button is drawn with the error drawable until the
 * caller puts the checked drawable back.
 */
fun CompoundButton.showError(context: Context) {
    buttonDrawable = ContextCompat.getDrawable(context, R.drawable.checkbox_error_drawable)
}

/** Sets [drawable] as the view's background; null removes it. */
fun View.setBackgroundOrNull(drawable: Drawable?) {
    background = drawable
}
