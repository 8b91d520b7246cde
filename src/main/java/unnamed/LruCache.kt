/*
 * An access-ordered LinkedHashMap used as a least-recently-used cache. get creates missing values
 * with the supplier. When size exceeds maxSize, the eldest entry is closed and evicted.
 */
package unnamed

public class LruCache<K, V : Any>(
    private val supplier: (K) -> V, private val close: (V) -> Unit, private val maxSize: Int
) : LinkedHashMap<K, V>(10, 0.75f, true) {
    override fun get(key: K): V? {
        // With maxSize zero, each call builds a fresh value that is neither stored nor closed.
        if (this.maxSize == 0) return this.supplier(key)
        synchronized(this) {
            val current: V? = super.get(key)
            if (current != null) {
                return current
            }
            val created: V = this.supplier(key)
            // put calls removeEldestEntry, so eviction happens inside this lock.
            this.put(key, created)
            return created
        }
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>): Boolean {
        val exceeded: Boolean = this.size > this.maxSize
        if (exceeded) {
            this.close(eldest.value)
        }
        return exceeded
    }
}
