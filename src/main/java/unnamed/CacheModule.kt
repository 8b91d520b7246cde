package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The car-details cache of AppModules.kt.
 */
object CacheModule {
    fun getModule(): Module = module { includes(carDetailsCacheModules) }
}
