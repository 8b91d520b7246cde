/*
 * Declares a ViewContract that can supply a Drawable on request.
 */
package unnamed

import android.graphics.drawable.Drawable

interface DrawableProvider : ViewContract {
    fun getDrawable(): Drawable
}
