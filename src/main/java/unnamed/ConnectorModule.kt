package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The charger (connector) definitions: ChargerModule, ChargerViewModelModule, ChargerInfoModule,
 * ChargerModuleKt2 and ChargerModules, and the tariff and location wizards of a charger.
 */
object ConnectorModule {
    fun getModule(): Module = module {
        includes(baseChargerViewModelModule(), chargerViewModelModule, chargerInfoModule)
        includes(chargerInfoModules + chargerModules + energyWizardsModule)
    }
}
