/*
 * Registers three Koin modules that supply cached versions of the base-screen data provider, the
 * charge-at-home API and the car-details API and service. Each type has two bindings. The
 * unqualified one only looks up the Cached-qualified one. The Cached one fetches the
 * Remote-qualified implementation and wraps it in a caching class, together with CacheStore, a key
 * source and AppConfig.pollingConfig. These lookups happen when a binding is first created, so the
 * Remote bindings, CacheStore and AppConfig must be registered wherever these modules are loaded.
 */
@file:JvmName("AppModules")

package unnamed

import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * Each module only passes its own Module receiver to a register function, which adds that module's
 * bindings.
 */
private val coreModule = module {
    registerCoreModule(this)
}

private val secondModule = module {
    registerSecondModule(this)
}

private val thirdModule = module {
    registerThirdModule(this)
}

/**
 * Holds all three modules. No lookup in them runs until a binding is requested, so their order
 * here does not decide resolution.
 */
private val cacheModules = listOf(coreModule, secondModule, thirdModule)

/**
 * Returns the same list instance on every call.
 */
val carDetailsCacheModules: List<Module> get() = cacheModules

/**
 * Every CacheKeys request gets the shared CacheKeyFactory object. CarDetailsKeys delegates to that
 * same object for every key except carsKey.
 */
private fun provideCacheKeys(scope: Scope, parameters: ParametersHolder): CacheKeys {
    return CacheKeyFactory
}

/**
 * Only forwards to the Cached binding. Because both are singles, the unqualified and Cached
 * CarDetailsApi give back the same instance.
 */
private fun provideCarDetailsApi(scope: Scope, parameters: ParametersHolder): CarDetailsApi {
    val qualifier = TypeQualifier(SourceQualifier.Cached::class)
    return scope.get(CarDetailsApi::class, qualifier, null)
}

/**
 * The PreferencesStorage binding is CarDetailsKeys. The Cached base-screen provider reads its keys
 * through it, so smart-charging responses use their own cars key.
 */
private fun providePreferencesStorage(scope: Scope, parameters: ParametersHolder): PreferencesStorage {
    return CarDetailsKeys
}

/**
 * The car-details responses' keys: the smart-charging cars get a slot of their own, apart from
 * the account's (manual) cars that CachingCarRepository keeps under [CacheKeys.carsKey].
 */
private object CarDetailsKeys : PreferencesStorage, CacheKeys by CacheKeyFactory {
    override fun carsKey(): String = "smart-charging-cars"
}

/**
 * Forwards to the Cached BaseScreenDataProvider, so an unqualified request gets the caching
 * repository and not the Remote one.
 */
private fun provideDataProvider(scope: Scope, parameters: ParametersHolder): BaseScreenDataProvider {
    val qualifier = TypeQualifier(SourceQualifier.Cached::class)
    return scope.get(BaseScreenDataProvider::class, qualifier, null)
}

/**
 * Resolves the Remote provider and wraps it. The result is registered under Cached, and the
 * unqualified binding points at it.
 */
private fun provideCachedDataProvider(scope: Scope, parameters: ParametersHolder): BaseScreenDataProvider {
    val qualifier = TypeQualifier(SourceQualifier.Remote::class)
    val provider: BaseScreenDataProvider = scope.get(
        BaseScreenDataProvider::class,
        qualifier,
        null
    )
    // The PreferencesStorage passed here is CarDetailsKeys, which also serves as this repository's
    // CacheKeys source.
    return CarDetailsSmartChargingRepository(
        provider,
        scope.get(CacheStore::class, null, null),
        scope.get(PreferencesStorage::class, null, null),
        scope.get<AppConfig>(AppConfig::class, null, null).pollingConfig
    )
}

// Unqualified bindings resolve to the cached implementations, which wrap the remote ones.
private fun registerCoreModule(it: Module) {
    val storageCreation: (Scope, ParametersHolder) -> PreferencesStorage = { scope, parameters ->
        providePreferencesStorage(scope, parameters)
    }
    // Every binding goes through single, which adds the factory, marks it for eager creation when
    // the module is created at start, and returns its KoinDefinition.
    it.single<PreferencesStorage>(definition = storageCreation)

    val providerCreation: (Scope, ParametersHolder) -> BaseScreenDataProvider = { scope, parameters ->
        provideDataProvider(scope, parameters)
    }
    it.single<BaseScreenDataProvider>(definition = providerCreation)

    val cachedQualifier = TypeQualifier(SourceQualifier.Cached::class)
    val cachedProviderCreation: (Scope, ParametersHolder) -> BaseScreenDataProvider = { scope, parameters ->
        provideCachedDataProvider(scope, parameters)
    }
    // Same type as the binding above, registered under the Cached qualifier so the two bindings stay
    // apart.
    it.single<BaseScreenDataProvider>(cachedQualifier, definition = cachedProviderCreation)
}

/**
 * CacheKeySource also resolves to the shared CacheKeyFactory object. Unlike the base-screen
 * provider, the charge-at-home cache uses the unmodified keys.
 */
private fun provideCacheKeySource(scope: Scope, parameters: ParametersHolder): CacheKeySource {
    return CacheKeyFactory
}

/**
 * Same forwarding pattern as the car-details API: the unqualified ChargeAtHomeApi is the Cached
 * instance.
 */
private fun provideChargeAtHomeApi(scope: Scope, parameters: ParametersHolder): ChargeAtHomeApi {
    val qualifier = TypeQualifier(SourceQualifier.Cached::class)
    return scope.get(ChargeAtHomeApi::class, qualifier, null)
}

/**
 * Wraps the Remote charge-at-home API in ChargeAtHomeCachingApi, with the shared cache store, key
 * source and polling settings.
 */
private fun provideCachedChargeAtHomeApi(scope: Scope, parameters: ParametersHolder): ChargeAtHomeApi {
    val qualifier = TypeQualifier(SourceQualifier.Remote::class)
    val api: ChargeAtHomeApi = scope.get(
        ChargeAtHomeApi::class,
        qualifier, null
    )
    return ChargeAtHomeCachingApi(
        api,
        scope.get(CacheStore::class, null, null),
        scope.get(CacheKeySource::class, null, null),
        scope.get<AppConfig>(AppConfig::class, null, null).pollingConfig
    )
}

/**
 * Registers the charge-at-home bindings in the same layout as the core module: a key source, then
 * an unqualified binding and a Cached binding of the API.
 */
private fun registerSecondModule(it: Module) {
    val keySourceCreation: (Scope, ParametersHolder) -> CacheKeySource = { scope, parameters ->
        provideCacheKeySource(scope, parameters)
    }
    it.single<CacheKeySource>(definition = keySourceCreation)

    val apiCreation: (Scope, ParametersHolder) -> ChargeAtHomeApi = { scope, parameters ->
        provideChargeAtHomeApi(scope, parameters)
    }
    it.single<ChargeAtHomeApi>(definition = apiCreation)

    val cachedQualifier = TypeQualifier(SourceQualifier.Cached::class)
    val cachedApiCreation: (Scope, ParametersHolder) -> ChargeAtHomeApi = { scope, parameters ->
        provideCachedChargeAtHomeApi(scope, parameters)
    }
    // The qualifier alone separates this from the unqualified binding above of the same type.
    it.single<ChargeAtHomeApi>(cachedQualifier, definition = cachedApiCreation)
}

/**
 * Unqualified CarDetailsService resolves to the Cached one, which is the CachingCarRepository
 * built below.
 */
private fun provideCarDetailsService(scope: Scope, parameters: ParametersHolder): CarDetailsService {
    val qualifier = TypeQualifier(SourceQualifier.Cached::class)
    return scope.get(CarDetailsService::class, qualifier, null)
}

/**
 * Needs both the Remote API and the Remote service. The repository wraps both, and its keys come
 * from the plain CacheKeyFactory, not CarDetailsKeys.
 */
private fun provideCachedCarDetailsService(scope: Scope, parameters: ParametersHolder): CarDetailsService {
    val qualifier = TypeQualifier(SourceQualifier.Remote::class)
    val api: CarDetailsApi = scope.get(
        CarDetailsApi::class,
        qualifier,
        null
    )
    // A second TypeQualifier on the same class is equal to the first one, so both lookups use the
    // Remote qualifier.
    val qualifier2 = TypeQualifier(SourceQualifier.Remote::class)
    val service: CarDetailsService = scope.get(
        CarDetailsService::class,
        qualifier2,
        null
    )
    val cacheStore: CacheStore = scope.get(CacheStore::class, null, null)
    val cacheKeys: CacheKeys = scope.get(CacheKeys::class, null, null)
    val config = scope.get<AppConfig>(AppConfig::class, null, null).pollingConfig
    // Note the argument order: service, then api, then keys before store. This differs from the
    // other wrappers, which take the store before the keys.
    return CachingCarRepository(service, api, cacheKeys, cacheStore, config)
}

/**
 * Makes the same lookups and builds the same kind of repository as the service provider above.
 * Since the Cached service and Cached API are separate singles, two CachingCarRepository instances
 * exist over one cache store and key set.
 */
private fun provideCachedCarDetailsApi(scope: Scope, parameters: ParametersHolder): CarDetailsApi {
    val qualifier = TypeQualifier(SourceQualifier.Remote::class)
    val api: CarDetailsApi = scope.get(
        CarDetailsApi::class,
        qualifier,
        null
    )
    val qualifier2 = TypeQualifier(SourceQualifier.Remote::class)
    val service: CarDetailsService = scope.get(
        CarDetailsService::class,
        qualifier2,
        null
    )
    val cacheStore: CacheStore = scope.get(CacheStore::class, null, null)
    val cacheKeys: CacheKeys = scope.get(CacheKeys::class, null, null)
    val config = scope.get<AppConfig>(AppConfig::class, null, null).pollingConfig
    return CachingCarRepository(service, api, cacheKeys, cacheStore, config)
}

/**
 * Car-details bindings. Both the unqualified CarDetailsApi and the unqualified CarDetailsService
 * lead to a CachingCarRepository through their Cached counterparts.
 */
private fun registerThirdModule(it: Module) {
    val cacheKeysCreation: (Scope, ParametersHolder) -> CacheKeys = { scope, parameters ->
        provideCacheKeys(scope, parameters)
    }
    it.single<CacheKeys>(definition = cacheKeysCreation)

    val apiCreation: (Scope, ParametersHolder) -> CarDetailsApi = { scope, parameters ->
        provideCarDetailsApi(scope, parameters)
    }
    it.single<CarDetailsApi>(definition = apiCreation)

    val serviceCreation: (Scope, ParametersHolder) -> CarDetailsService = { scope, parameters ->
        provideCarDetailsService(scope, parameters)
    }
    it.single<CarDetailsService>(definition = serviceCreation)

    val cachedServiceQualifier = TypeQualifier(SourceQualifier.Cached::class)
    val cachedServiceCreation: (Scope, ParametersHolder) -> CarDetailsService = { scope, parameters ->
        provideCachedCarDetailsService(scope, parameters)
    }
    it.single<CarDetailsService>(cachedServiceQualifier, definition = cachedServiceCreation)

    val cachedApiQualifier = TypeQualifier(SourceQualifier.Cached::class)
    val cachedApiCreation: (Scope, ParametersHolder) -> CarDetailsApi = { scope, parameters ->
        provideCachedCarDetailsApi(scope, parameters)
    }
    // CarDetailsApi under the Cached qualifier. It is what the unqualified binding's lookup
    // resolves to.
    it.single<CarDetailsApi>(cachedApiQualifier, definition = cachedApiCreation)
}
