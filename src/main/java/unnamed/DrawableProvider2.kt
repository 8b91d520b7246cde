package unnamed

import android.graphics.drawable.Drawable

/**
 * Loads remote icons (payment methods, tariffs) as drawables.
 */
interface DrawableProvider2 {
    /**
     * The image at [url], scaled to [size] pixels high and at most [maxHeight] pixels wide
     * (Int.MAX_VALUE: no bound); null if it can't be loaded.
     */
    suspend fun load(url: String, size: Int, maxHeight: Int): Drawable?
}
