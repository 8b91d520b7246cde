package unnamed

import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

val domainModule: KoinModule = module {
    // Singleton, so one DefaultCardStateSource is shared by every consumer, including the
    // DeepLinkNavigator below.
    single<CardStateSource> {
        DefaultCardStateSource(
            isEnabled = get<SettingsProvider>().enabledState(),
            chargeAtHomeApi = get<ChargeAtHomeApi>(),
            firmwareUpdateService = get<FirmwareUpdateService>(),
            firmwareUpdateMapper = get<FirmwareUpdateMapper>(),
            clock = get<Clock4>(),
            chargeAndPayApi = get<ChargeAndPayApi>(),
            coroutineContextHolder = get<CoroutineContextHolder>()
        )
    }
    single<WrapperState> {
        DeepLinkNavigator(
            get<CardStateSource>(),
            get<Config>()
        )
    }
    // Each viewModel scope gets its own instance, built from flows taken from their providers when
    // the definition runs.
    viewModel<PoRequestNavArgs> {
        val privacyFlow = get<PrivacyUseCase>().privacyFlow
        val privacyStore = get<PrivacyStore>()
        val enabled = get<EnabledFlowProvider>().enabled
        val isEnabled = get<SettingsProvider>().enabledState()
        val navigator = get<Navigator>()
        val authRepository = get<AuthRepository>()
        StartDestinationResolver(privacyFlow, privacyStore, enabled, isEnabled, authRepository, navigator)
    }
}

object DomainModuleKt {
    fun getDomainModule(): KoinModule = domainModule
}
