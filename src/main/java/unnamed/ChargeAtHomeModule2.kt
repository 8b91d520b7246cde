package unnamed

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ChargeAtHomeModule2 {
  val module: Module = module {
    includes(chargeAtHomeBaseModule)
    // Parameters arrive in order: owner id, then an optional EVSE id; null stays null and is never
    // wrapped.
    viewModel<BaseEvseConnectorPriceViewModel> { (rawOwnerId: String, rawEvseId: String?) ->
      val ownerId = OwnerId(rawOwnerId)
      val evseId: EvseId? = rawEvseId?.let { EvseId(it) }
      EvseConnectorPriceViewModel(
        locationProvider = get<ChargingLocationInfoProvider.Factory>().create(ownerId),
        locationSource = get<NearbyLocationsSource.Factory>().create(ownerId),
        priceMapper = get(),
        featureFlags = get(),
        currencyFormatter = currencyFormatterOf(get<SettingsProvider>().current()),
        evseId = evseId
      )
    }
    // single: one converter instance shared by every consumer.
    single<PriceItemConverter> {
      PriceItemConverterImpl(
        currencyFormatter = get()
      )
    }
  }
}
