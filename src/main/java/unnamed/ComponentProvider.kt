package unnamed

import android.content.Context

object ComponentProvider {

    private var provider: ClientProvider? = null
    private var cachedInstance: Client? = null

    /**
     * The fast path reads the cache without taking the lock.
     */
    @JvmStatic
    fun getInstance(context: Context): Client = cachedInstance ?: createInstance(context)

    // Re-checks the cache under the lock, then falls back to the registered provider,
    // the application context as provider, or a newly created client.
    @Synchronized
    private fun createInstance(context: Context): Client {
        cachedInstance?.let {
            return it
        }
        val instance = provider?.getClient() ?: run {
            val applicationContext = context.applicationContext
            if (applicationContext is ClientProvider) {
                applicationContext.getClient()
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
