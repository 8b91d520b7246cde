/*
 * Builds one Coil DiskCache under the app's cache directory on first use and returns that same
 * instance on every later call.
 */
package unnamed

import android.content.Context
import coil.disk.DiskCache

object ImageCacheHolder {

    private var cache: DiskCache? = null

    @Synchronized
    fun getImageCache(context: Context): DiskCache {
        var cache = cache

        // Only the first call uses its context. @Synchronized stops two concurrent first calls
        // from each building a cache.
        if (cache == null) {
            cache = DiskCache
                .Builder()
                .directory(
                    context.cacheDir.resolve("image_cache")
                )
                .build()
            this.cache = cache
        }
        return cache
    }

}
