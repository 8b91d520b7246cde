/*
 * Koin module that pulls in chargeAtHomeBaseModule, registers a parameterised ConnectorViewModel
 * and a single shared PriceItemConverter.
 */
package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ChargeAtHomeModule2 {
  val module: Module = module {
    includes(chargeAtHomeBaseModule)
    // Both parameters are destructured from the caller's parameters; a null rawEvseId gives no
    // preselected EVSE, and both use-case factories receive the same owner id.
    viewModel<ConnectorViewModel> { (rawOwnerId: String, rawEvseId: String?) ->
      val ownerId = OwnerId(rawOwnerId)
      val evseId: EvseId? = rawEvseId?.let { EvseId(it) }
      EvseConnectorPriceViewModel(
        locationDetailsUseCase = get<ChargingLocationInfoProvider.Factory>().create(ownerId.value),
        locationPricesUseCase = get<NearbyLocationsSource.Factory>().create(ownerId.value),
        priceItemConverter = get(),
        featureFlags = get(),
        isLoggedIn = get<SettingsProvider>().enabledState(),
        preselectedEvseId = evseId
      )
    }
    single<PriceItemConverter> {
      PriceItemConverterImpl(
        currencyFormatter = get()
      )
    }
  }
}
