@file:JvmName("ChargerRepositoryModules")

package unnamed

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin resolves all four constructor arguments by type, and one instance is shared.
 */
val chargerRepositoryModules: List<Module> = module {
    single<ChargerRepository> {
        ChargerChartRepository(get(), get(), get(named(ChartType.Power)), get())
    }
} + commonModules
