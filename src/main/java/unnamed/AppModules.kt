package unnamed

import org.koin.dsl.module
import org.koin.core.parameter.ParametersHolder

private val coreModule = module {
    registerCoreModule(it)
}

private val secondModule = module {
    registerSecondModule(it)
}

private val thirdModule = module {
    registerThirdModule(it)
}

/**
 * Each module registers only its own bindings. The list just collects them for startup.
 */
private val allModules = listOf(coreModule, secondModule, thirdModule)

val carDetailsCacheModules: List<KoinModule> get() = allModules

private fun provideCacheKeys(scope: DependencyScope, parameters: ParametersHolder): CacheKeys {
    return CarDetailsCacheKeys
}

private fun provideCarDetailsApi(scope: DependencyScope, parameters: ParametersHolder): CarDetailsApi {
    // Unqualified CarDetailsApi requests are answered by the Cached-qualified binding registered
    // in registerThirdModule.
    val qualifier = TypeReference(SourceQualifier.Cached::class)
    return scope.get(CarDetailsApi::class, qualifier, null)
}

private fun providePreferencesStorage(scope: DependencyScope, parameters: ParametersHolder): PreferencesStorage {
    return SessionKeys
}

/**
 * The unqualified provider delegates to the Cached-qualified one, so callers get the caching layer
 * without naming a qualifier.
 */
private fun provideDataProvider(scope: DependencyScope, parameters: ParametersHolder): BaseScreenDataProvider {
    val qualifier = TypeReference(SourceQualifier.Cached::class)
    return scope.get(BaseScreenDataProvider::class, qualifier, null)
}

private fun provideCachedDataProvider(scope: DependencyScope, parameters: ParametersHolder): BaseScreenDataProvider {
    // Must ask for Remote, not unqualified. An unqualified lookup resolves back to Cached, which
    // would call this function again without end.
    val qualifier = TypeReference(SourceQualifier.Remote::class)
    val provider: BaseScreenDataProvider = scope.get(
        BaseScreenDataProvider::class,
        qualifier,
        null
    )
    // Wraps the remote provider with the shared CacheStore, PreferencesStorage and AppConfig
    // settings.
    return CarDetailsSmartChargingRepository(
        provider,
        scope.get(CacheStore::class, null, null),
        scope.get(PreferencesStorage::class, null, null),
        scope.get<AppConfig>(AppConfig::class, null, null).config()
    )
}

// Unqualified bindings resolve to the cached implementations, which wrap the remote ones.
private fun registerCoreModule(it: KoinModule) {
    val storageCreation: (DependencyScope, ParametersHolder) -> PreferencesStorage = { scope, parameters ->
        providePreferencesStorage(scope, parameters)
    }
    val storageFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            PreferencesStorage::class,
            null,
            storageCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    // Every binding follows the same three steps: add the factory, mark it for eager creation when
    // the module is created at start, then hand it to ModuleRegistrar.
    it.addFactory(storageFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(storageFactory)
    }
    ModuleRegistrar(it, storageFactory)

    val providerCreation: (DependencyScope, ParametersHolder) -> BaseScreenDataProvider = { scope, parameters ->
        provideDataProvider(scope, parameters)
    }
    val providerFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            BaseScreenDataProvider::class,
            null,
            providerCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(providerFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(providerFactory)
    }
    ModuleRegistrar(it, providerFactory)

    val cachedQualifier = TypeReference(SourceQualifier.Cached::class)
    val cachedProviderCreation: (DependencyScope, ParametersHolder) -> BaseScreenDataProvider = { scope, parameters ->
        provideCachedDataProvider(scope, parameters)
    }
    // Same type as providerFactory, registered under the Cached qualifier so the two bindings stay
    // apart.
    val cachedProviderFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            BaseScreenDataProvider::class,
            cachedQualifier,
            cachedProviderCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(cachedProviderFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(cachedProviderFactory)
    }
    ModuleRegistrar(it, cachedProviderFactory)
}

private fun provideCacheKeySource(scope: DependencyScope, parameters: ParametersHolder): CacheKeySource {
    return CacheKeyFactory
}

/**
 * Unqualified ChargeAtHomeApi lookups return the Cached-qualified instance registered below.
 */
private fun provideChargeAtHomeApi(scope: DependencyScope, parameters: ParametersHolder): ChargeAtHomeApi {
    val qualifier = TypeReference(SourceQualifier.Cached::class)
    return scope.get(ChargeAtHomeApi::class, qualifier, null)
}

private fun provideCachedChargeAtHomeApi(scope: DependencyScope, parameters: ParametersHolder): ChargeAtHomeApi {
    // Remote, not unqualified: an unqualified lookup would resolve back to the cached API and
    // loop.
    val qualifier = TypeReference(SourceQualifier.Remote::class)
    val api: ChargeAtHomeApi = scope.get(
        ChargeAtHomeApi::class,
        qualifier, null
    )
    // CacheKeySource comes from the binding earlier in this module.
    return ChargeAtHomeCachingApi(
        api,
        scope.get(CacheStore::class, null, null),
        scope.get(CacheKeySource::class, null, null),
        scope.get<AppConfig>(AppConfig::class, null, null).config()
    )
}

private fun registerSecondModule(it: KoinModule) {
    val keySourceCreation: (DependencyScope, ParametersHolder) -> CacheKeySource = { scope, parameters ->
        provideCacheKeySource(scope, parameters)
    }
    val keySourceFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CacheKeySource::class,
            null,
            keySourceCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(keySourceFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(keySourceFactory)
    }
    ModuleRegistrar(it, keySourceFactory)

    val apiCreation: (DependencyScope, ParametersHolder) -> ChargeAtHomeApi = { scope, parameters ->
        provideChargeAtHomeApi(scope, parameters)
    }
    val apiFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            ChargeAtHomeApi::class,
            null,
            apiCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(apiFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(apiFactory)
    }
    ModuleRegistrar(it, apiFactory)

    val cachedQualifier = TypeReference(SourceQualifier.Cached::class)
    val cachedApiCreation: (DependencyScope, ParametersHolder) -> ChargeAtHomeApi = { scope, parameters ->
        provideCachedChargeAtHomeApi(scope, parameters)
    }
    // The qualifier is the only thing separating this from apiFactory, which has the same type.
    val cachedApiFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            ChargeAtHomeApi::class,
            cachedQualifier,
            cachedApiCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(cachedApiFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(cachedApiFactory)
    }
    ModuleRegistrar(it, cachedApiFactory)
}

private fun provideCarDetailsService(scope: DependencyScope, parameters: ParametersHolder): CarDetailsService {
    val qualifier = TypeReference(SourceQualifier.Cached::class)
    return scope.get(CarDetailsService::class, qualifier, null)
}

private fun provideCachedCarDetailsService(scope: DependencyScope, parameters: ParametersHolder): CarDetailsService {
    // Both dependencies are Remote-qualified. Unqualified lookups would resolve to Cached bindings
    // that call back into these providers.
    val qualifier = TypeReference(SourceQualifier.Remote::class)
    val api: CarDetailsApi = scope.get(
        CarDetailsApi::class,
        qualifier,
        null
    )
    val qualifier2 = TypeReference(SourceQualifier.Remote::class)
    val service: CarDetailsService = scope.get(
        CarDetailsService::class,
        qualifier2,
        null
    )
    val cacheStore: CacheStore = scope.get(CacheStore::class, null, null)
    val cacheKeys: CacheKeys = scope.get(CacheKeys::class, null, null)
    val config = scope.get<AppConfig>(AppConfig::class, null, null).config()
    // Built by its own singleton factory, so this repository is a separate instance from the one
    // provideCachedCarDetailsApi returns.
    return CarDetailsRepository(api, service, cacheKeys, cacheStore, config)
}

private fun provideCachedCarDetailsApi(scope: DependencyScope, parameters: ParametersHolder): CarDetailsApi {
    val qualifier = TypeReference(SourceQualifier.Remote::class)
    val api: CarDetailsApi = scope.get(
        CarDetailsApi::class,
        qualifier,
        null
    )
    val qualifier2 = TypeReference(SourceQualifier.Remote::class)
    val service: CarDetailsService = scope.get(
        CarDetailsService::class,
        qualifier2,
        null
    )
    val cacheStore: CacheStore = scope.get(CacheStore::class, null, null)
    val cacheKeys: CacheKeys = scope.get(CacheKeys::class, null, null)
    val config = scope.get<AppConfig>(AppConfig::class, null, null).config()
    // Same construction as provideCachedCarDetailsService. This result backs the Cached
    // CarDetailsApi binding, the other backs the Cached CarDetailsService binding.
    return CarDetailsRepository(api, service, cacheKeys, cacheStore, config)
}

private fun registerThirdModule(it: KoinModule) {
    val cacheKeysCreation: (DependencyScope, ParametersHolder) -> CacheKeys = { scope, parameters ->
        provideCacheKeys(scope, parameters)
    }
    val cacheKeysFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CacheKeys::class,
            null,
            cacheKeysCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(cacheKeysFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(cacheKeysFactory)
    }
    ModuleRegistrar(it, cacheKeysFactory)

    val apiCreation: (DependencyScope, ParametersHolder) -> CarDetailsApi = { scope, parameters ->
        provideCarDetailsApi(scope, parameters)
    }
    val apiFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CarDetailsApi::class,
            null,
            apiCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(apiFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(apiFactory)
    }
    ModuleRegistrar(it, apiFactory)

    val serviceCreation: (DependencyScope, ParametersHolder) -> CarDetailsService = { scope, parameters ->
        provideCarDetailsService(scope, parameters)
    }
    // The unqualified service delegates to the Cached-qualified service registered next.
    val serviceFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CarDetailsService::class,
            null,
            serviceCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(serviceFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(serviceFactory)
    }
    ModuleRegistrar(it, serviceFactory)

    val cachedServiceQualifier = TypeReference(SourceQualifier.Cached::class)
    val cachedServiceCreation: (DependencyScope, ParametersHolder) -> CarDetailsService = { scope, parameters ->
        provideCachedCarDetailsService(scope, parameters)
    }
    val cachedServiceFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CarDetailsService::class,
            cachedServiceQualifier,
            cachedServiceCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(cachedServiceFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(cachedServiceFactory)
    }
    ModuleRegistrar(it, cachedServiceFactory)

    val cachedApiQualifier = TypeReference(SourceQualifier.Cached::class)
    val cachedApiCreation: (DependencyScope, ParametersHolder) -> CarDetailsApi = { scope, parameters ->
        provideCachedCarDetailsApi(scope, parameters)
    }
    // CarDetailsApi under the Cached qualifier. It is what apiFactory's unqualified lookup
    // resolves to.
    val cachedApiFactory = SingleInstanceFactory(
        BeanDefinition(
            Scopes.rootQualifier(),
            CarDetailsApi::class,
            cachedApiQualifier,
            cachedApiCreation,
            DefinitionKind.Singleton,
            emptyList()
        )
    )
    it.addFactory(cachedApiFactory)
    if (it.isCreatedAtStart()) {
        it.markForEagerCreation(cachedApiFactory)
    }
    ModuleRegistrar(it, cachedApiFactory)
}
