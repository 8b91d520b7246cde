package unnamed

import android.graphics.drawable.Drawable

/**
 * Receives the stages of an image load: the placeholder while it starts, the error drawable when
 * it fails, and the loaded drawable when it is ready.
 */
interface ViewContract {
    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadFailed(errorDrawable: Drawable?)

    fun onResourceReady(resource: Drawable?)
}
