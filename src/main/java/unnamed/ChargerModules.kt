package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * This module is combined with the view model, car and additional modules into one list to load.
 */
val chargerModules =
    module {
        // A factory definition, so every lookup builds a new view model.
        factory<ChargerViewModel> { parameters: ParametersHolder -> provideViewModel(this, parameters) }
        // A factory definition, so every lookup builds a new interactor tied to the given charger.
        factory<TariffInteractor> { parameters: ParametersHolder -> provideFactory(this, parameters) }
    } + chargerModule + carModule + additionalModules

private fun provideViewModel(
    scope: Scope,
    parameters: ParametersHolder,
): ChargerViewModel {
    // The charger id is resolved from the parameters although the view model takes no arguments.
    val chargerId = parameters.elementAt<ChargerId>(0, ChargerId::class)
    return ChargerViewModel()
}

private fun provideFactory(
    scope: Scope,
    parameters: ParametersHolder,
): TariffInteractor {
    // Callers must pass a ChargerId as the first parameter, otherwise this lookup fails.
    val chargerId = parameters.elementAt<ChargerId>(0, ChargerId::class)
    // The tariff of the charger follows its contract pairings and, for other providers, its address.
    val addressFormatter = scope.get<AddressFormatter>(AddressFormatter::class, null, null)
    return ChargerTariffInteractor(
        chargerId,
        scope.get<DevicePairingRepository>(DevicePairingRepository::class, null) { parametersOf(chargerId) },
        scope.get<LocationUseCase>(LocationUseCase::class, null) { parametersOf(chargerId) },
        scope.get<AddressResolver>(AddressResolver::class, null, null),
        addressFormatter,
    )
}
