package unnamed

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * Sealed, so all icon kinds are declared in this module; drawable() may be null.
 */
sealed class IconProvider {
    /**
     * Returns the [Drawable] of this icon.
     */
    abstract fun drawable(): Drawable?

    /**
     * Returns the spec of this icon.
     */
    abstract fun spec(): ImageRequest
}
