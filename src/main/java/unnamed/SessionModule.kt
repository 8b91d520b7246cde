package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Session definitions. The charging sessions are defined in AppModules2 and TariffModule, loaded by their own refs.
 */
object SessionModule {
    fun getModule(): Module = module { }
}
