/*
 * Keeps cached bitmaps in a byte-bounded LRU store, and hands every entry that leaves it, whether
 * evicted, removed or replaced, to the owner's weak cache.
 */
package unnamed

import androidx.collection.LruCache

internal class BitmapLruCache(
    maxSize: Int,
    private val owner: BitmapMemoryCache,
) : LruCache<MemoryCache.Key, CachedBitmap>(maxSize) {

    // Entries leaving the strong cache are handed over to the weak cache
    override fun entryRemoved(
        evicted: Boolean,
        key: MemoryCache.Key,
        oldValue: CachedBitmap,
        newValue: CachedBitmap?,
    ) {
        owner.weakMemoryCache.set(
            key = key,
            bitmap = oldValue.bitmap,
            extras = oldValue.extras,
            size = oldValue.size,
        )
    }

    /**
     * Capacity is counted in each entry's recorded byte size, so maxSize is a byte budget rather
     * than an entry count.
     */
    override fun sizeOf(key: MemoryCache.Key, value: CachedBitmap): Int = value.size
}
