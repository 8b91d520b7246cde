/*
 * Registers the Koin view model factories for one charger's screens. Each factory receives a
 * ChargerId as its first resolution parameter and builds its view model from that id plus shared
 * dependencies fetched with get(). Helpers such as FirmwareUpdateManager,
 * ChargerFirmwareRepository and ChargerRebootChecker are constructed inside the factory lambdas,
 * so each resolved view model gets its own instances of them. Callers must pass the ChargerId when
 * resolving any of these view models.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModelImpl
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

val chargerViewModelModule = module {
    viewModel<ChargerViewModel> { (chargerId: ChargerId) ->
        ChargerViewModel(
            chargerStateSource = get<ChargerStateSource.Factory>().create(chargerId),
        )
    }
    // Some collaborators take the raw chargerId.value while FirmwareUpdateManager and the state
    // factory take the wrapped ChargerId, so both forms must refer to the same charger.
    viewModel<SettingsViewModel> { (chargerId: ChargerId) ->
        ChargerSettingsViewModel(
            chargerId = chargerId.value,
            chargerStatusUseCase = ChargerFirmwareRepository(
                chargerId = chargerId.value,
                notificationLogic = FirmwareUpdateManager(
                    chargerId = chargerId,
                    firmwareUpdatePreferences = get(),
                    firmwareUpdateUIDataProvider = get(),
                    chargeAtHomeApi = get(),
                ),
                chargeAtHomeApi = get(),
            ),
            // The settings count a charger as online when it reports Connected, as every online charger does.
            chargerState = get<ChargerStateSource.Factory>().create(chargerId),
            chargerRebootUseCase = ChargerRebootChecker(
                chargerId = chargerId.value,
                chargeAtHomeApi = get(),
                rebootChargerStorage = get(),
            ),
            chargeAtHomeApi = get(),
        )
    }

    // The name comes from the same per-charger use-case factory that feeds the auth mode screen.
    viewModel<ChargerStatusModel> { (chargerId: ChargerId) ->
        FirmwareUpdateViewModel2(
            firmwareUpdateNotificationLogic = FirmwareUpdateManager(
                chargerId = chargerId,
                firmwareUpdatePreferences = get(),
                firmwareUpdateUIDataProvider = get(),
                chargeAtHomeApi = get(),
            ),
            nameUseCase = get<ChargerSpecificUseCaseFactory>()
                .create(chargerId)
                .name,
        )
    }

    // The three get() calls infer their types from FirmwareUpdateManager's positional parameters.
    viewModel<FirmwareSettingsViewModel> { (chargerId: ChargerId) ->
        FirmwareSettingsViewModelImpl(
            chargerId = chargerId,
            chargeAtHomeApi = get(),
            firmwareUpdateNotificationLogic = FirmwareUpdateManager(chargerId, get(), get(), get()),
            firmwareUpdatePreferences = get(),
        )
    }

    // One use-case set is created for this id and supplies all five inputs, so they come from the
    // same object for each view model instance.
    viewModel<AuthModeViewModel> { (chargerId: ChargerId) ->
        val chargerState = get<ChargerSpecificUseCaseFactory>()
            .create(chargerId)
        AuthModeViewModelImpl(
            authModeUseCase = chargerState.availability,
            pluggedInUseCase = chargerState.chargingState,
            onlineUseCase = chargerState.online,
            featurePvForecastUseCase = chargerState.chargerSettings,
            modelUseCase = chargerState.model,
        )
    }
}
