package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The remaining view-model and repository modules that no other ref loads.
 */
object AppModulesKt3 {
    fun getModule(): Module = module {
        includes(overviewModule, viewModelModule, viewModelModule2, chargeAtHomeRepositoryModule, combinerModule)
        includes(chargerRepositoryModules + allModules)
    }
}
