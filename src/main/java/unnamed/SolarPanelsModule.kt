package unnamed

import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsBaseViewModel
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Adding modules in Koin yields a list, so these four modules are always loaded together.
 */
internal val solarPanelsModule = module {

    single<SolarCalculator> {
        SolarCalculatorImpl(
            solarPanelsRepository = get(),
            chargerListSupplier = get(),
            chargingSettingsProvider = get(),
            chargerSpecificUseCaseFactory = get()
        )
    }

    single<SolarPanelsRepository> {
        SolarPanelsRepositoryImpl(
            featureFlags = get()
        )
    }

    // chargerId is passed when the view model is requested, so each instance gets a charger list
    // source built for that charger.
    viewModel<PVInstallationsBaseViewModel> { (chargerId: ChargerId) ->
        PVInstallationsViewModel(
            addressResolver = get(),
            addressFormatter = get(),
            chargerListSource = get<ChargerListSource.Factory>().create(chargerId.value),
            chargeAtHomeApi = get()
        )
    }
} + pvChargingSettingsModule + ThresholdViewModelModule.module + viewModelModule
