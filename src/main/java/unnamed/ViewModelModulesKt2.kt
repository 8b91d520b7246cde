/*
 * Declares a Koin module for charger data and view models and flattens it with the other module
 * lists into one list.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val allModules: List<Module> = ((module {
  single { ChargerDataSource(get()) }
  single<StateFlowProvider> { UserNameSource(get()) }
  viewModel<ChargerDashboardViewModel> {
    ChargerDashboardViewModel(SelectionControl(), get(), get(), get(), get())
  }
  // The charger id arrives as a request parameter; ChargerDataSource is a single, so all details
  // view models share it.
  viewModel<ChargerDetailsViewModel> { (chargerId: ChargerId) ->
    val chargerData = get<ChargerDataSource>().forCharger(chargerId)
    ChargerDetailsViewModelImpl(
      chargerData.charger,
      chargerData.status,
      chargerData.settings,
      get<ChargerSpecificUseCaseFactory>().create(chargerId),
    )
  }
} + commonModules).asSequence() +
  dataModules +
  networkModule +
  storageModule +
  featureModules +
  uiModules +
  settingsModules +
  appModules2).toList()
