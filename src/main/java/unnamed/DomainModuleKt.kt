/*
 * Declares a Koin module that builds domain objects from dependencies resolved out of the same
 * container. One FirmwareUpdateService2 is registered as the CardStateSource and then passed into
 * the DeepLinkNavigator singleton, so both use the same instance. A view model factory assembles
 * StartDestinationResolver from privacy, settings, auth and navigation dependencies, and
 * DomainModuleKt hands the module out through a plain getter.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

val domainModule: Module = module {
    // Singleton, so one FirmwareUpdateService2 is shared by every consumer, including the
    // DeepLinkNavigator below.
    single<CardStateSource> {
        FirmwareUpdateService2(
            isLoggedIn = get<SettingsProvider>().enabledState(),
            chargeAtHomeApi = get<ChargeAtHomeApi>(),
            firmwareUpdatePreferences = get<FirmwareUpdateService>(),
            firmwareUpdateUIDataProvider = get<FirmwareUpdateMapper>(),
            externalScope = get<CoroutineScope>(),
            subscriptionTermsAndConditionsGuard = get<SubscriptionTermsGuard>(),
            chargeAndPayApi = get<ChargeAndPayApi>(),
        )
    }
    single<WrapperState> {
        DeepLinkNavigator(
            get<CardStateSource>(),
            get<Config>()
        )
    }
    // These lookups run each time the factory creates a resolver, not when the module is loaded.
    viewModel<PoRequestNavArgs> {
        val privacyFlow = get<PrivacyUseCase>().userState()
        val privacyStore = get<PrivacyStore>()
        val enabled = get<EnabledFlowProvider>().enabledFlow
        val isEnabled = get<SettingsProvider>().enabledState()
        val navigator = get<Navigator>()
        val authRepository = get<AuthRepository>()
        StartDestinationResolver(privacyFlow, privacyStore, enabled, isEnabled, authRepository, navigator)
    }
}

object DomainModuleKt {
    fun getDomainModule(): Module = domainModule
}
