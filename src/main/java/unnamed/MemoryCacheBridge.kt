/*
 * Adapts an image memory cache to MemoryCacheApi by forwarding only writes, with each bitmap's
 * allocation size; reads always miss and trimming does nothing.
 */
package unnamed

import android.graphics.Bitmap

internal class MemoryCacheBridge(
    private val weakMemoryCache: ImageMemoryCache,
) : MemoryCacheApi {

    override fun get(key: MemoryCache.Key): MemoryCache.Value? = null

    override fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        weakMemoryCache.put(key, bitmap, extras, BitmapUtils.allocationSize(bitmap))
    }

    override fun onTrimMemory(level: Int) = Unit
}
