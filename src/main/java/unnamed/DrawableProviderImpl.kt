/*
 * Turns a URL into a drawable with one Coil request on the context's image loader; the request's
 * target size is derived from the two bounds.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size

/**
 * [DrawableProvider2] on the app's Coil image loader (the one ElliApplication provides).
 */
class DrawableProviderImpl(private val context: Context) : DrawableProvider2 {
    override suspend fun load(url: String, size: Int, maxHeight: Int): Drawable? {
        // Int.MAX_VALUE leaves the width undefined; any other value fixes it, so 200 gives a 200
        // px width.
        val width = if (maxHeight == Int.MAX_VALUE) Dimension.Undefined else Dimension(maxHeight)
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(Size(width, Dimension(size)))
            .build()
        return context.imageLoader.execute(request).drawable
    }
}
