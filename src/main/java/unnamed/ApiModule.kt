package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The backend APIs of KoinModules.kt.
 */
object ApiModule {
    fun getModule(): Module = module { includes(allModules()) }
}
