/*
 * Registers a Koin view-model factory that passes its ChargerId parameter to the
 * TariffSelectionUseCase it resolves for the TariffSelectionInteractor.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val carModule: Module = module {
    viewModel { (chargerId: ChargerId) ->
        TariffSelectionInteractor(get<TariffSelectionUseCase> { parametersOf(chargerId) })
    }
}
