package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The tariff and location wizards of one charger, requested with the charger's id: the wizard's
 * step, the contract form ([tariffSelectionModule]), the charger's energy contracts and location,
 * the location check and the location picker.
 */
val energyWizardsModule = module {
    includes(tariffSelectionModule)
    viewModel { TariffWizardViewModel() }
    factory<DevicePairingRepository> { (chargerId: ChargerId) -> EnergyContractRepository(chargerId, get()) }
    factory<LocationUseCase> { (chargerId: ChargerId) -> ChargerAddressSource(chargerId, get()) }
    viewModel { (chargerId: ChargerId) -> AddressStateViewModel(ChargerAddressSource(chargerId, get()), get()) }
    viewModel { (chargerId: ChargerId) ->
        LocationPickerViewModel(ChargerAddressSource(chargerId, get()), get(), get(), get())
    }
}
