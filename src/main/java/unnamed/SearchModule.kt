package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Search definitions. Place search is in LocationModule, loaded by its own ref.
 */
object SearchModule {
    fun getModule(): Module = module { }
}
