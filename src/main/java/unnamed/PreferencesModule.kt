package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Preference definitions. The preference stores are in FilterPreferences and LoginModule, loaded by their own refs.
 */
object PreferencesModule {
    fun getModule(): Module = module { }
}
