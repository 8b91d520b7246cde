/*
 * Caches image vectors per theme and resource id. Each entry is held through a weak reference, so
 * the garbage collector may reclaim it while it is still mapped. A lookup returns null for both a
 * missing key and a collected entry. removeInvalidated takes configuration-change bits and drops
 * entries that were collected or whose stored flags call for new resources.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import java.lang.ref.WeakReference
import androidx.compose.ui.graphics.vector.ImageVector

/** This cache is not thread-safe */
class ImageVectorCache {

    /**
     * Values are weak, so a key can outlive its entry until removeInvalidated or clear removes it.
     */
    private val cache = HashMap<CacheKey, WeakReference<ImageVectorEntry>>()

    fun put(key: CacheKey, imageVectorEntry: ImageVectorEntry) {
        cache.put(key, WeakReference(imageVectorEntry))
    }

    fun clear() {
        cache.clear()
    }

    fun get(key: CacheKey): ImageVectorEntry? {
        val result = cache[key]
        return result?.get()
    }

    fun removeInvalidated(configChanges: Int) {
        val it = cache.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()

            val value = entry.value.get()
            // Configuration.needNewResources compares the changed bits with the flags stored at
            // put time. An entry is kept only if it is still reachable and that check is false.
            if (value == null || Configuration.needNewResources(configChanges, value.configFlags)) {
                // Remove entries that were collected or need new resources after the configuration change
                it.remove()
                continue
            }
        }
    }

    /** Cache key made of a theme and a resource id. */
    class CacheKey(private val theme: Resources.Theme, private val resourceId: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false
            if (theme != other.theme) return false
            return resourceId == other.resourceId
        }

        override fun hashCode(): Int {
            var result = theme.hashCode()
            result = 31 * result + resourceId
            return result
        }

        override fun toString(): String {
            return "Key(theme=$theme, id=$resourceId)"
        }

    }

    class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int,
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageVectorEntry) return false
            if (imageVector != other.imageVector) return false
            return configFlags == other.configFlags
        }

        override fun hashCode(): Int {
            var result = imageVector.hashCode()
            result = 31 * result + configFlags
            return result
        }

        override fun toString(): String {
            return "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
        }

    }

}
