package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex

/**
 * The locks of the caching wrappers, one per cache key, shared by the whole app.
 */
object MutexRegistry {
    private val mutexes = ConcurrentHashMap<String, Mutex>()

    fun mutexes(): ConcurrentHashMap<String, Mutex> = mutexes
}
