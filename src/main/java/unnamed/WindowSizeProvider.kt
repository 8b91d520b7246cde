/*
 * Gives Coil a square image size taken from the display's longer pixel side. Equality and the hash
 * code depend only on the context.
 */
package unnamed

import android.content.Context
import coil.size.Size
import coil.size.SizeResolver

class WindowSizeProvider(
    private val context: Context,
) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // A 1080x2400 display gives createDimension(2400) for both sides, in either orientation.
        return Math.max(metrics.widthPixels, metrics.heightPixels).let(::createDimension).let { pxSize ->
            Size(pxSize, pxSize)
        }
    }

    // Two providers are equal when they measure the same context.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is WindowSizeProvider && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
