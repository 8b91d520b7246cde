package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Storage definitions. The app's DataStores and preference stores are defined where they are used
 * (FilterPreferences, LoginModule, OnboardingModule, PushModuleKt, ...), so this module is empty.
 */
val storageModule: Module = module { }

object StorageModule {
    fun getModule(): Module = storageModule
}
