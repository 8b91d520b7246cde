/*
 * Registers a Koin view-model definition for TariffSelectionViewModel; the ChargerId the caller
 * passes when requesting the view model is forwarded as the parameter for resolving its use case.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * A module that is responsible for providing dependencies for the [TariffSelectionViewModel].
 */
val tariffSelectionModule = module {
    viewModel { (chargerId: ChargerId) ->
        TariffSelectionViewModel(
            tariffSelectionUseCase = get(
                parameters = {
                    parametersOf(
                        chargerId
                    )
                },
            )
        )
    }
}
