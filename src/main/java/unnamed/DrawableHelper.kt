package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Loads drawables against a context, so they follow its theme.
 */
object DrawableHelper {

    fun load(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
