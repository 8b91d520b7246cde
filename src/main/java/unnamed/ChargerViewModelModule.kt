package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.ChargerSettingsViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.SettingsViewModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeModel
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Every view model here takes the charger id as a parameter and builds its dependencies for that
 * charger.
 */
val chargerViewModelModule = module {
    viewModel<ChargerViewModel> { (chargerId: ChargerId) ->
        ChargerViewModelImpl(
            settingsService = get(),
            chargerState = get<ChargerRepository>()
                .chargerState(id = chargerId)
                .status()
        )
    }
    // The firmware repository and update manager are created new for each view model instead of
    // being taken from the container.
    viewModel<SettingsViewModel> { (chargerId: ChargerId) ->
        ChargerSettingsViewModel(
            chargerId = chargerId,
            chargerFirmwareRepository = ChargerFirmwareRepository(
                chargerId = chargerId,
                firmwareUpdateManager = FirmwareUpdateManager(
                    chargerId = chargerId,
                    firmwareUpdateService = get(),
                    firmwareUpdateMapper = get(),
                    firmwareUpdateApi = get(),
                ),
                findLatestFirmwareVersionApi = get(),
            ),
            stateSource = get<ChargerStateSource.Factory>().create(chargerId),
            checkRebootRequestedApi = ChargerRebootChecker(
                chargerId = chargerId,
                api = get(),
                clockSource = get(),
            ),
            showCommissioningApi = get(),
        )
    }

    // This gets its own FirmwareUpdateManager, separate from the one built for the settings view
    // model.
    viewModel<ChargerStatusModel> { (chargerId: ChargerId) ->
        FirmwareUpdateViewModel2(
            firmwareUpdateManager = FirmwareUpdateManager(
                chargerId = chargerId,
                firmwareUpdateService = get(),
                firmwareUpdateMapper = get(),
                firmwareUpdateApi = get(),
            ),
            status = get<ChargerRepository>()
                .chargerState(id = chargerId)
                .name,
        )
    }

    // All fields come from a single charger state lookup.
    viewModel<AuthModeViewModel> { (chargerId: ChargerId) ->
        val chargerState = get<ChargerRepository>()
            .chargerState(id = chargerId)
        AuthModeModel(
            authMode = chargerState.status(),
            pendingAuth = chargerState.pendingAuth(),
            showAuthMode = chargerState.connected(),
            showRfidFeatures = chargerState.showRfidFeatures(),
            model = chargerState.model,
        )
    }
}
