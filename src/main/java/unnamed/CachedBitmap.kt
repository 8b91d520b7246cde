/*
 * Holds a bitmap with its extras and byte size for caching.
 */
package unnamed

import android.graphics.Bitmap

internal class CachedBitmap(
    val bitmap: Bitmap,
    val extras: Map<String, Any>,
    val size: Int,
)
