package unnamed

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache of API responses, shared by the caching API wrappers. Each value is kept
 * until its [CachePolicy.Expiry] has passed; an expired value reads as absent and is dropped.
 * The one-argument [put] and [store] drop a key, so the next read fetches it again.
 */
class CacheStore {

    private class Entry(val value: Any?, val expiresAt: Instant?)

    private val entries = ConcurrentHashMap<String, Entry>()

    /** The value stored under [key], or null when there is none or it has expired. */
    @JvmName("getValue")
    fun get(key: String): Any? = lookup(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T? = lookup(key) as T?

    private fun lookup(key: String): Any? {
        val entry = entries[key] ?: return null
        val expiresAt = entry.expiresAt
        if (expiresAt != null && !Instant.now().isBefore(expiresAt)) {
            entries.remove(key, entry)
            return null
        }
        return entry.value
    }

    fun put(key: String, value: Any?, expiry: CachePolicy.Expiry) {
        val expiresAt = when (expiry) {
            is CachePolicy.Expiry.ExpiryNever -> null
            is CachePolicy.Expiry.MaxAge -> Instant.now().plus(expiry.duration)
            is CachePolicy.Expiry.PointInTime -> expiry.time
        }
        entries[key] = Entry(value, expiresAt)
    }

    /** Drops [key]; used when an update event says the stored value is stale. */
    fun put(key: String) = remove(key)

    fun store(key: String) = remove(key)

    fun invalidate(key: String) = remove(key)

    fun remove(key: String) {
        entries.remove(key)
    }

    fun clear() {
        entries.clear()
    }
}
