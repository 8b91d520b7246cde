package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Utilities (time, settings, country codes) of ServiceModule2.kt and the consent API, locale and
 * country names of ModuleDefinitionsKt.kt.
 */
object UtilModule {
    fun getModule(): Module = module { includes(utilModule, consentModule) }
}
