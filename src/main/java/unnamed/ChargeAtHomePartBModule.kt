/*
 * Registers in Koin the view models of the home charger screens together with the factories and
 * singles they draw on. Most charger screens are requested with a ChargerId parameter and build
 * their use cases from ChargerSpecificUseCaseFactory.create(chargerId) at creation time, so each
 * view model gets use cases for its own charger. Definitions declared as single live once for the
 * whole container, while each viewModel definition builds a new instance per request.
 */
package unnamed

import com.lansanor.android.emsp.charge_at_home.firmware_update.model.FirmwareConsentUI
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsBaseViewModel
import com.lansanor.android.emsp.charge_at_home.pv_charging.settings.solar_panels.PVInstallationsViewModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * View models of the charger screens (night mode, PV threshold, solar panels) that are requested
 * with the charger's id as parameter, of the firmware consent dialog, requested with the
 * firmware to consent to, and the panel angle and orientation inputs of the PV wizard; the
 * charger pairing screens share one pairing repository, which keeps the charger being paired.
 */
val chargerScreensModule = module {
    // Only the first module of pvChargingSettingsModule is included here.
    includes(thresholdViewModelModule, pvChargingSettingsModule.first(), feedInPriceModule)
    // The solar surplus settings (SurplusSettingsFaqUseCase), requested with the charger's id.
    includes(chargerViewModelModules.first())
    // One factory for all chargers; the solar panels view model below asks it for a source per
    // charger, keyed by chargerId.value.
    single<ChargerListSource.Factory> { PvInstallationsSourceFactory(locationRepository = get(), chargeAtHomeApi = get()) }
    // A single, so every definition here that gets a PairChargerRepository receives the same
    // instance.
    single<PairChargerRepository> { ChargeAtHomeRepository(chargeAtHomeApi = get()) }
    viewModel { QrScanViewModel(repository = get(), subscriberCreation = get()) }
    viewModel { ElviPairViewModel(repository = get(), subscriberCreation = get()) }
    single<DefaultStationNameProvider> { PairedStationNameProvider(repository = get(), chargeAtHomeApi = get()) }
    viewModel { (chargerId: ChargerId) -> PairChargerAutoUpdateViewModel(chargerId = chargerId, chargeAtHomeApi = get()) }
    // Bound to FeatureFlagStore, so it is resolved by that type and not by its class.
    viewModel<FeatureFlagStore> { (chargerId: ChargerId) -> ChargerNameViewModel(chargerId = chargerId, chargeAtHomeApi = get()) }
    viewModel { (chargerId: ChargerId) -> ChargerCardsViewModel(chargerId = chargerId, cardRepository = get(), chargeAtHomeApi = get()) }
    viewModel<NameViewModel> { StationNameViewModel(repository = get(), defaultStationNameProvider = get()) }
    viewModel<ChargerAuthViewModel> { ChargeAtHomeViewModel(walletRepository = get(), pairChargerRepository = get()) }
    // A definition with a parameter list needs the caller to pass a ChargerId through
    // parametersOf; without it the view model cannot be built.
    viewModel<NightModeViewModel> { (chargerId: ChargerId) ->
        ChargerNightModeViewModel(get<ChargerSpecificUseCaseFactory>().create(chargerId).nightMode)
    }
    viewModel<PVInstallationsBaseViewModel> { (chargerId: ChargerId) ->
        PVInstallationsViewModel(
            geocode = get(),
            addressFormatter = get(),
            chargerPvs = get<ChargerListSource.Factory>().create(chargerId.value),
            chargeAtHomeApi = get(),
        )
    }
    // Here the charger id is a nullable String, not a ChargerId, so callers pass the raw value or
    // null.
    viewModel { (chargerId: String?) ->
        FirmwareUpdateAvailableViewModel(
            chargerId = chargerId,
            chargeAtHomeApi = get(),
            firmwareUpdatePreferences = get(),
            firmwareUpdateUIDataProvider = get(),
            resources = androidContext().resources,
        )
    }
    viewModel<FirmwareConsentViewModel> { (firmwareConsentUI: FirmwareConsentUI) ->
        FirmwareConsentPresenter(
            firmwareConsentUI = firmwareConsentUI,
            chargeAtHomeApi = get(),
            firmwareUpdatePreferences = get(),
        )
    }
    // Each of these is resolved by the type named in angle brackets, which differs from the class
    // built.
    viewModel<UserInputViewModel2> { IntegerInputState() }
    viewModel<OrientationViewModel> { UserInputViewModel() }
    viewModel<AddressUiStateHolder> { (chargerId: ChargerId) ->
        ChargerAddressUiState(ChargerAddressSource(chargerId, get()), get())
    }
    // The charger use cases are created once for this view model and shared by its parts.
    viewModel<WizardViewModel> { (chargerId: ChargerId) ->
        val charger = get<ChargerSpecificUseCaseFactory>().create(chargerId)
        // The same address source serves as locationUseCase and goes into the submitter, so both
        // read and write one address state.
        val location = ChargerAddressSource(chargerId, get())
        ChargeSettingsViewModel(
            authModeUseCase = charger.availability,
            modelUseCase = charger.model,
            locationUseCase = location,
            featureFeedInPriceUseCase = charger.feedInPrice,
            submitUseCase = ChargeAtHomePvSubmitter(get(), location, charger.chargerSettings),
        )
    }
    viewModel { (chargerId: ChargerId) ->
        val charger = get<ChargerSpecificUseCaseFactory>().create(chargerId)
        // Availability and model come from the same created use cases, so the switch works on one
        // charger.
        SwitchAuthModeViewModel(AuthModeViewModel2(charger.availability, charger.model))
    }
}
