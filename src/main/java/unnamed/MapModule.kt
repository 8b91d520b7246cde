package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Map definitions. The map's view models and preferences are in AppModules2 and FilterPreferences, loaded by their own refs.
 */
object MapModule {
    fun getModule(): Module = module { }
}
