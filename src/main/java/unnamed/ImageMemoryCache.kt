package unnamed

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * An in-memory cache of decoded bitmaps.
 */
public interface ImageMemoryCache {

  /**
   * Retrieves a cached image for the given [key], or `null` if no matching image is found.
   *
   * @param key The key identifying the cached image.
   */
  public operator fun get(key: MemoryCache.Key): MemoryCache.Value?

  /**
   * Stores a bitmap in the cache associated with the given [key].
   *
   * @param key The key uniquely identifying the image.
   * @param bitmap The bitmap to cache.
   * @param extras Additional metadata to store alongside the bitmap.
   * @param size The size of the entry.
   */
  public operator fun set(
    key: MemoryCache.Key,
    bitmap: Bitmap,
    extras: Map<String, Any>,
    size: Int,
  )

  /**
   * Adjusts the memory usage of the cache in response to system memory pressure.
   *
   * @param level The level of memory trimming, which determines how aggressive the trim should be.
   */
  public fun trimMemory(
    level: Int,
  )
}
