package unnamed

/**
 * Gives screens the app's in-memory response cache, e.g. so a debug gesture can clear it.
 */
class CacheController(private val cache: CacheStore) {

    fun getCache(): CacheStore = cache
}
