/*
 * Builds the Koin module list from one view-model definition that takes a ChargerId parameter,
 * followed by the definitions of ServiceModule.module.
 */
@file:JvmName("ChargerViewModelModule2")

package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val chargerViewModelModules: List<Module> = module {
    // The ChargerId must be supplied as a definition parameter; it selects which charger's
    // surplusMode backs the settings use case.
    viewModel { (chargerId: ChargerId) ->
        SurplusSettingsFaqUseCase(
            surplusSettingsUseCase = SurplusSettingsUseCase(
                get<ChargerSpecificUseCaseFactory>().forCharger(chargerId).surplusMode
            ),
            faqLinkUseCase = get<FaqLinkUseCase>()
        )
    }
} + ServiceModule.module
