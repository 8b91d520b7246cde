package unnamed

import android.graphics.Bitmap

internal class BitmapMemoryCache internal constructor(
    maxSize: Int,
    val weakMemoryCache: WeakMemoryCache,
) : StrongMemoryCache {
    /**
     * Passing this lets removals reach weakMemoryCache, a constructor property that is already
     * set.
     */
    private val lruCache = BitmapLruCache(maxSize, this)

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        val cached = lruCache.get(key)
        return cached?.let {
            MemoryCache.Value(it.bitmap, it.extras)
        }
    }

    override fun trimMemory(level: Int) {
        // Severe memory pressure clears the cache, moderate pressure halves it
        when {
            level >= 40 -> clearMemory()
            // Levels 20 to 39 and below 10 change nothing.
            level in 10 until 20 -> lruCache.trimToSize(getSize() / 2)
        }
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = bitmap.allocationByteCountCompat
        // Bitmaps that don't fit into the cache are kept only in the weak cache
        if (size <= getMaxSize()) {
            lruCache.put(key, CachedBitmap(bitmap, extras, size))
        } else {
            // Removing first drops any older strong entry for the key, so get can't return it.
            lruCache.remove(key)
            weakMemoryCache.set(key, bitmap, extras, size)
        }
    }

    fun clearMemory() {
        lruCache.evictAll()
    }

    fun getMaxSize(): Int = lruCache.maxSize()

    fun getSize(): Int = lruCache.size()
}
