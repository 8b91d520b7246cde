package unnamed

import android.content.Context
import coil.disk.DiskCache as ImageCache

object ImageCacheHolder {

    private var cache: ImageCache? = null

    /**
     * Synchronized so concurrent first calls build one cache; later calls return it regardless of
     * context.
     */
    @Synchronized
    fun getImageCache(context: Context): ImageCache {
        var cache = cache

        if (cache == null) {
            cache = ImageCache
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
