/*
 * Registers a Koin module that builds the price-optimised charging view model for one charger.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

val chargerModule = module {
    // chargerId selects the charger-specific use case and is passed on as a parameter when the
    // tariff use case is resolved.
    viewModel<PriceOptimisedChargingViewModel> { (chargerId: ChargerId) ->
        PriceOptimisedChargingViewModel(
            featurePriceOptimisedChargingUseCase = get<ChargerSpecificUseCaseFactory>().forCharger(chargerId).powerSaving,
            vcfUseCase = get(),
            setupDeletionUseCase = get(),
            tariffSelectionUseCase = get { parametersOf(chargerId) },
            manualCarsUseCase = get(),
        )
    }
}
