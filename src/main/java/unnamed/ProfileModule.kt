package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The consent, car-details and profile repositories of AppModules4.kt.
 */
object ProfileModule {
    fun getModule(): Module = module { includes(profileModules) }
}
