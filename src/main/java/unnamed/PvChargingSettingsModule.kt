/*
 * Koin module that registers, under the SolarChargingViewModel type, a PvChargingSettingsViewModel
 * for a charger id passed as a parameter. Most of its use cases come from one charger-specific
 * state object. Common modules are added to this module.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.PvChargingSettingsViewModel
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.SolarChargingViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val pvChargingSettingsModule = module {
    viewModel<SolarChargingViewModel> { (chargerId: ChargerId) ->
        val chargerState = get<ChargerSpecificUseCaseFactory>().create(chargerId)

        PvChargingSettingsViewModel(
            pvInstallationsUseCase = object : PvInstallationsUseCase {
                // The factory's result is invoked at once, so the flow is created when the view
                // model is built.
                override val installationsFlow = get<ChargerListSource.Factory>().create(chargerId.value)()
            },
            nightModeUseCase = chargerState.nightMode,
            featurePvForecastUseCase = chargerState.chargerSettings,
            authModeUseCase = chargerState.availability,
            modelUseCase = chargerState.model,
            pvForecastStatusUseCase = PvForecastStatusSource(chargerId, chargeAtHomeApi = get()),
        )
    }
} + commonModules
