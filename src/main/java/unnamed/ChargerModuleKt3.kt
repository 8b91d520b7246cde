package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

val chargerModule = ViewModelModule {
    // The same chargerId selects both the settings use case and the tariff parameters, so both act
    // on one charger.
    viewModel<PriceOptimisedChargingViewModel> { (chargerId: ChargerId) ->
        PriceOptimisedChargingViewModel(
            setSettingsUseCase = get<ChargerSpecificUseCaseFactory>().forCharger(chargerId).setSettingsUseCase(),
            chargerStateHolder = get(),
            tariffSelectionUseCase = get(
                parameters = { chargerId.toChargerParams() },
            ),
            isPriceOptRegHackUsed = get(),
            manualCarsUseCase = get(),
        )
    }
}
