/*
 * Declares the app's API and repository singletons in a Koin module and joins it with the other
 * modules. Each provider resolves the primary-branded BackendApiClient from the current scope and
 * wraps it in one concrete implementation. Two providers also register their result with the
 * LogoutListenerRegistry. Providers run only when their type is first requested, so every
 * dependency they fetch must be declared in some module of allModules by then.
 */
package unnamed

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Remote-qualified bindings must be fetched with named<SourceQualifier.Remote>(); the rest
 * resolve by type alone. Each single is built once, on first request.
 */
private fun appModule() = module {
    single<ChargeAndPayApi>(named<SourceQualifier.Remote>()) { provideCacheService() }

    single<ChargeAtHomeApi>(named<SourceQualifier.Remote>()) { provideTokenStore() }

    single<ChargingApi> { provideProfileApi() }

    single<ChargingStationApi> { provideLocationApi() }

    single<AccountService> { provideSyncService() }

    single<PushDeviceService> { provideAccountStore() }

    single<CarDetailsApi>(named<SourceQualifier.Remote>()) { provideTariffRepository() }

    single<CarDetailsApi2>(named<SourceQualifier.Remote>()) { provideChargeRepository() }

    single<PcidRepository> { provideNotificationApi() }

    single<DirectionsApi> { provideSettingsStore() }
}

/**
 * Builds the account repository from six scope lookups: the primary client, the holder named by
 * ELLI_TOKEN, identity service, analytics tracker as login notifier, update notifier and locale
 * provider.
 */
private fun Scope.provideSyncService(): AccountService {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    val tokenStore = get<MutableValueHolder<String?>>(named(ELLI_TOKEN))
    val identityService = get<IdentityService>()
    val userStoreProvider = get<AnalyticsTracker>()
    val myChargerUpdater = get<UserUpdateNotifier>()
    val localeProvider = get<LocaleProvider>()
    return AccountServiceImpl(
        ElliAccountRepository(
            service = client,
            elliToken = tokenStore,
            loginService = identityService,
            loginNotifier = userStoreProvider,
            userUpdateNotifier = myChargerUpdater,
            deviceLocaleProvider = localeProvider
        )
    ).also {
        // Registration happens once, when the singleton is first built, so that one instance is
        // the listener that receives logout events.
        get<LogoutListenerRegistry>().addListener(it)
    }
}

private fun Scope.provideSettingsStore(): DirectionsApi {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    return DirectionsApiImpl(client)
}

private fun Scope.provideAccountStore(): PushDeviceService {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    return DeviceRemoteSource(client)
}

private fun Scope.provideTokenStore(): ChargeAtHomeApi {
    val apiClient = get<BackendApiClient>(named<Brand.Primary>())
    return ChargeAtHomeClient(apiClient)
}

/**
 * Named arguments keep AppConfig, client and LocaleProvider2 in their matching constructor slots;
 * LocaleProvider2 is a different binding from the LocaleProvider used for accounts.
 */
private fun Scope.provideChargeRepository(): CarDetailsApi2 {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    val appConfig = get<AppConfig>()
    val localeProvider = get<LocaleProvider2>()
    return CarDetailsRepository2(
        appConfig = appConfig,
        service = client,
        locale = localeProvider
    )
}

private fun Scope.provideTariffRepository(): CarDetailsApi {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    val appConfig = get<AppConfig>()
    return CarDetailsRepository(appConfig, client)
}

/**
 * The customer API is wrapped in a caching layer, and the caching wrapper, not the inner API, is
 * the instance registered for logout.
 */
private fun Scope.provideCacheService(): ChargeAndPayApi =
    CachingChargeAndPayApi(
        CustomerApi(
            get<BackendApiClient>(named<Brand.Primary>())
        )
    ).also {
        get<LogoutListenerRegistry>().addListener(it)
    }

private fun Scope.provideLocationApi(): ChargingStationApi {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    return ElliLocationService(client)
}

private fun Scope.provideProfileApi(): ChargingApi {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    return PublicChargingRepository(client)
}

private fun Scope.provideNotificationApi(): PcidRepository {
    val client = get<BackendApiClient>(named<Brand.Primary>())
    return ProvisioningCertificateService(client)
}

/**
 * Joins the consent module, additionalModules and appModule into one list; appModule() builds a
 * new module on each call.
 */
fun allModules() = listOf(consentStateModule()) + additionalModules + appModule()
