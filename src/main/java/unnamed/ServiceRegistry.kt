/*
 * Looks up app services by CachedDefault key, through a shared default registry.
 */
package unnamed

interface ServiceRegistry
{
    fun <T: Any> getAppService(key: CachedDefault<T>): T

    companion object
    {
        val defaultRegistry: ServiceRegistry = DefaultServiceRegistry.create()
    }
}
