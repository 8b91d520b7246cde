package unnamed

import android.content.Context
import coil.ImageLoader
import coil.ImageLoaderFactory

object ComponentProvider {

    private var provider: ImageLoaderFactory? = null
    private var cachedInstance: ImageLoader? = null

    /**
     * The fast path reads the cache without taking the lock.
     */
    @JvmStatic
    fun getInstance(context: Context): ImageLoader = cachedInstance ?: createInstance(context)

    // Re-checks the cache under the lock, then falls back to the registered provider,
    // the application context as provider, or a newly created client.
    @Synchronized
    private fun createInstance(context: Context): ImageLoader {
        cachedInstance?.let {
            return it
        }
        val instance = provider?.newImageLoader() ?: run {
            val applicationContext = context.applicationContext
            if (applicationContext is ImageLoaderFactory) {
                applicationContext.newImageLoader()
            } else {
                createClient(context)
            }
        }
        // The provider serves one creation only, and later calls return the cached client.
        provider = null
        cachedInstance = instance
        return instance
    }
}
